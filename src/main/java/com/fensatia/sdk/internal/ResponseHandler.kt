/*
 * Routes the gateway's parsed responses and events for one session to a waiting operation, a store
 * or a registered listener. Many handlers take the matching pending operation out of the session
 * by its class key, and several stop when none is waiting. Results reach app code through
 * Runnables posted to an executor, not through direct listener calls. Signup, OTP and
 * certificate-pin answers are written to stores, and a config hash is saved when the service's
 * version allows it and channelConfig holds a handshake token. Handshake results and the 65535
 * opcode both notify observers, and they share state through syncPending and lastFlags.
 */
package com.fensatia.sdk.internal

import com.fensatia.sdk.TData
import com.fensatia.sdk.internal.OfflineAppPinListener.NameValueStore
import com.fensatia.sdk.internal.OfflineAppPinListener.SeedStore
import com.fensatia.sdk.internal.OfflineAppPinListener.ServiceDataStore
import android.util.Base64 as Base64Util
import java.io.ByteArrayInputStream
import java.nio.charset.Charset
import java.util.Vector
import javax.security.auth.x500.X500Principal
import app.nativeloader.u

/**
 * Serves as the SuccessListener for incoming messages and as a Validator. Validator's matches()
 * receives raw event vectors, and its execute() releases a pending ping operation.
 */
internal class ResponseHandler(val session: OfflineAppPinListener,
                               private val cryptoFactory: `FingerprintListener$Reason`,
                               val callbackExecutor: RunnablePoster,
                               val otpStore: OtpStore,
                               private val serviceDataStore: ServiceDataStore,
                               private val nameValueStore: NameValueStore,
                               private val seedStore: SeedStore,
                               val listeners: ListenerRegistry,
                               private val forwardSyncHandlers: ForwardSyncHandlers,
                               private val serviceEventHandler: ContextService,
                               private val registrationInfo: ActionProvider,
                               private val configEntryStore: HashStore,
                               private val serviceFlagsStore: OfflineAppPinListener.Versions) : SuccessListener, Validator {

    /**
     * Starts true. matches() clears it when it forces a sync report, and after that onHandshake
     * reports each result as unchanged.
     */
    var syncPending: Boolean = true

    /**
     * The registration state last reported to observers. onHandshake compares each new state with
     * it and replaces it only when it fires onChanged.
     */
    var lastFlags: String? = u.a(1533)

    /**
     * Holds the latest handshake result. onOtp and onCertPins read their config hashes from it, so
     * no hash is saved while it holds no token.
     */
    val channelConfig: TokenHolder = TrustToken()

    /**
     * The protocol version the service's gateway speaks, which RegistrationListener builds the
     * requests for.
     */
    val pinCallback: PinVersion
        get() = PinVersion(serviceFlagsStore.forService(session.info.serviceId))

    /**
     * The session's protocol: 1 is the JSON one, the only one the build's channel carries (its
     * requests are events 16384 with JSON text); any other value makes RegistrationListener build
     * the older binary requests.
     */
    @JvmField
    var state = 1

    /**
     * Gives a successful auth answer to the waiting AuthAnswerOperation as a delivery carrying the
     * auth id and this session's service id. With nothing pending, the answer is dropped.
     */
    override fun onSuccess(response: AuthAnswerResult) {
        val listener = session.takePending(AuthAnswerOperation.lock) as AuthAnswerOperation?
        if (listener != null) {
            val message = CallToActionRecord()
            message.id = response.authId
            message.serviceId = session.info.serviceId
            session.callsToAction.handle(InitiateCallToActionCallback.Delivery(listener, message))
        }
    }

    /**
     * Converts the notification into a call-to-action spec and then takes the same path as onSize.
     */
    override fun onAuthNotification(message: AuthNotification) {
        onSize(message.toCallToAction())
    }

    /**
     * Clears any pending TDataHandler entry and then starts a new call to action. Unlike
     * onSuccess, it proceeds whether or not anything was pending.
     */
    override fun onSize(message: CallToActionSpec) {
        session.takePending(TDataHandler.classKey)
        val callToAction = CallToActionType(message, registrationInfo, session.info.serviceId)
        session.callsToAction.handle(InitiateCallToActionCallback.Initiate(callToAction))
    }

    /**
     * Posts the result, wrapped in a SimpleTrustToken, on the pending SmartMessageStatus's own
     * dispatcher. Nothing happens when no status is waiting.
     */
    override fun onResult(response: RegisterResponse) {
        val smartMessage = session.takePending(SmartMessageStatus.statusClass) as SmartMessageStatus?
        if (smartMessage != null) {
            smartMessage.dispatcher.post(`SmartMessageStatus$5`(smartMessage, SimpleTrustToken(response)))
        }
    }

    override fun onError(response: ResponseError) {
        val smartMessage = session.takePending(SmartMessageStatus.statusClass) as SmartMessageStatus?
        if (smartMessage != null) {
            // Remote error code 150 maps to MAXIMUM_SCOPES_REACHED. Any other code becomes
            // OPERATION_REMOTE_ERROR carrying the server's message.
            if (response.errorCode == 150) {
                smartMessage.handleError(com.fensatia.sdk.Error.MAXIMUM_SCOPES_REACHED)
                return
            }
            val sdkError = com.fensatia.sdk.Error.OPERATION_REMOTE_ERROR
            sdkError.setMessage(response.errorMessage)
            smartMessage.handleError(sdkError)
        }
    }

    /**
     * Needs no pending operation. The message goes straight to the notify listener on the callback
     * executor and is dropped when no listener is set.
     */
    override fun onNotify(response: NotifyMessage) {
        val notifyMessage = UserNotificationSyncListener(response)
        val notifyListener = listeners.notifyListener
        if (notifyListener != null) {
            // The Runnable captures the listener read above, so it still gets this message even if
            // the registry's listener changes before it runs.
            callbackExecutor.post(object : Runnable {
                override fun run() {
                    notifyListener.onNotify(SdkServiceImpl(session), notifyMessage)
                }
            })
        }
    }

    /**
     * Copies the payload into a public TData before posting. With no TData listener registered,
     * the message is discarded.
     */
    override fun onTData(message: TDataMessage) {
        val data = TData()
        data.setPayload(message.payload)
        val tDataListener = listeners.tDataListener
        if (tDataListener != null) {
            callbackExecutor.post(TDataDispatcher(this, tDataListener, data))
        }
    }

    /**
     * The pending SignupTask is taken first, so an answer with no task waiting is ignored and
     * nothing is provisioned. Success requires the receipt result to equal "success" exactly.
     */
    override fun onSignupComplete(answer: org.json.JSONObject, receipt: Receipt) {
        val ackRequest = session.takePending(SignupTask.KEY) as SignupTask? ?: return
        if (receipt.result != "success") {
            // A refused signup is OPERATION_REMOTE_ERROR carrying the server message.
            val sdkError = com.fensatia.sdk.Error.OPERATION_REMOTE_ERROR
            sdkError.setMessage(receipt.errorMessage)
            ackRequest.onFailure(sdkError)
            return
        }
        // Provisioning runs before the success Runnable is posted, so the seed and keys are
        // already stored when the task's callback fires.
        provision(answer)
        ackRequest.executor.post(`SignupTask$5`(ackRequest))
    }

    /**
     * Keeps what the gateway provisions at signup: the service record, the OTP seed (time-based),
     * the service key with its id (kid) and the em-certificate's id and chain.
     */
    private fun provision(answer: org.json.JSONObject) {
        // Writes go to the shared ConnectionManager auth store, keyed by this session's service
        // id. Only "service" is required, and getJSONObject throws when it is missing, before
        // anything is stored.
        val store = ConnectionManager.instance.authStore
        val serviceId = session.info.serviceId
        store.serviceCache.put(serviceId, "info", answer.getJSONObject("service").toString().toByteArray())
        answer.optJSONObject("otp")?.let {
            // The seed arrives as Base64 without line wraps. The record starts with type 1,
            // counter 0 and PIN off, and takes its digits and time step from the answer.
            otpStore.save(serviceId, OtpState.Record(1, Base64Util.decode(it.getString("seed"), Base64Util.NO_WRAP), 0,
                    it.getInt("digits"), it.getInt("timestep"), false))
        }
        answer.optJSONObject("key")?.let { store.keyPairs.put(serviceId, "service_key", it.toString().toByteArray()) }
        // The em-certificate id is stored as text bytes and its chain as decoded Base64 bytes,
        // both in the certificates store.
        answer.optJSONObject("em_cert")?.let {
            store.certificates.put(serviceId, "emcert_id", it.getString("id").toByteArray())
            store.certificates.put(serviceId, "emcert_chain", Base64Util.decode(it.getString("chain"), Base64Util.NO_WRAP))
        }
    }

    /**
     * Every handshake result is stored in channelConfig before either observer callback fires, so
     * later OTP and pin updates can read its hashes.
     */
    override fun onHandshake(state: HandshakeResult) {
        channelConfig.setToken(state)
        val observers = session.observerRegistry.getAll(HandshakeOperation.prClass)
        // Observers hear of a change only while no forced sync has been reported and the flags differ
        if (syncPending && state.registrationState != lastFlags) {
            // For example, with syncPending true and lastFlags "A", state "B" fires onChanged and
            // sets lastFlags to "B"; a repeated "B" then fires onUnchanged.
            lastFlags = state.registrationState
            for (observer in observers) {
                observer.onChanged(HandshakeOperation(session))
            }
            return
        }
        for (observer in observers) {
            observer.onUnchanged()
        }
    }

    override fun onValue(response: OtpTokenData) {
        onOtp(response)
    }

    override fun onOtp(response: OtpTokenData) {
        session.complete(OtpSettingsOperation.typeClass)
        // The counter arrives as big-endian bytes and is read as a non-negative BigInteger before
        // narrowing to Long. For example, bytes 0x01 0x00 give 256.
        otpStore.save(session.info.serviceId, OtpState.Record(response.otpType, response.values,
                java.math.BigInteger(1, response.counter).toLong(), response.length.toInt(), response.timeStep, response.pinEnabled))
        val serviceId = session.info.serviceId ?: ""
        // The OTP config hash is kept only when the service's version reaches
        // CallToAction.PIN_CALLBACK and a handshake token is held. A null service id is looked up
        // and stored as the empty string.
        if (supportsOtp(serviceId) && channelConfig.hasToken()) {
            val state = channelConfig.getToken()
            if (state != null) {
                saveConfig(serviceId, state.otpConfigHash, HashType.OTP)
            }
        }
        val otpListener = listeners.otpListener
        if (otpListener != null) {
            // The dispatcher reads the OTP store when it runs on the executor, so the listener
            // sees the record saved above.
            callbackExecutor.post(OtpUpdateDispatcher(this, otpListener))
        }
    }

    /**
     * Reports a finished authentication, with its result and error message, as a ConfigEvent. It
     * runs even when no TDataHandler entry was pending.
     */
    override fun onReply(response: AuthReceipt) {
        session.takePending(TDataHandler.classKey)
        val message = CallToActionRecord()
        message.serviceId = session.info.serviceId
        message.id = response.authId
        message.status = response.result
        message.detail = response.errorMessage
        session.callsToAction.handle(InitiateCallToActionCallback.ConfigEvent(message))
    }

    /**
     * An auth failure reaches only a pending AuthAnswerOperation, reported as AUTH_INVALID.
     */
    override fun onFailure() {
        val listener = session.takePending(AuthAnswerOperation.lock) as AuthAnswerOperation? ?: return
        session.callsToAction.handle(InitiateCallToActionCallback.Auth(listener,
                com.fensatia.sdk.Error.AUTH_INVALID))
    }

    /**
     * Posts success on the pending DataCallbackOperation's own executor and returns quietly when
     * none is waiting.
     */
    override fun onDataEvent() {
        val confirmRequest = session.takePending(DataCallbackOperation.classToken) as DataCallbackOperation? ?: return
        confirmRequest.executor.post(SuccessNotifier(confirmRequest))
    }

    /**
     * Checks the requested key attributes, builds a CSR through the crypto factory and schedules a
     * GenerateCertificateOperation. Every path schedules one, carrying either the CSR or an error
     * status.
     */
    override fun onCreateCsr(request: CreateCsrMessage) {
        val response = CertificateRequest()
        // Status 0 with no message means success. Each check below can replace it with the first
        // failure found.
        var error = ResultStatus(0, null)
        val keySpec = request.attributes
        response.csrId = request.createCsrId
        response.alias = request.alias
        // Only 2048-bit RSA keys signing with SHA256withRSA are accepted
        if (keySpec.algorithm != "RSA") {
            // All three rejections use the same AppMultifactor status, with the rejected value
            // formatted into its message.
            error = ResultStatus(StatusCode.valueOf.AppMultifactor.getAuthId,
                    String.format(StatusCode.valueOf.AppMultifactor.getId, keySpec.algorithm))
        } else if (keySpec.signatureAlgorithm != "SHA256withRSA") {
            error = ResultStatus(StatusCode.valueOf.AppMultifactor.getAuthId,
                    String.format(StatusCode.valueOf.AppMultifactor.getId, keySpec.signatureAlgorithm))
        } else if (keySpec.keySize != 2048) {
            error = ResultStatus(StatusCode.valueOf.AppMultifactor.getAuthId,
                    String.format(StatusCode.valueOf.AppMultifactor.getId, keySpec.keySize))
        } else {
            val subject: ByteArray?
            try {
                // The subject must parse as an X.500 distinguished name, and the CSR is built from
                // its DER encoding.
                subject = X500Principal(request.subject).encoded
            } catch (e: Exception) {
                error = ResultStatus(StatusCode.valueOf.valueOf.getAuthId,
                        String.format(StatusCode.valueOf.valueOf.getId, "subject"))
                // A bad subject schedules the error at once and returns, skipping the shared
                // scheduling at the end.
                session.getTaskQueue().schedule(GenerateCertificateOperation(session, response, error))
                return
            }
            try {
                val signature = cryptoFactory.toCompanion()
                        .valueOf(request.alias.toByteArray(Charset.defaultCharset()), subject, keySpec.keySize)
                // Base64 flag 2 is NO_WRAP, so the CSR text has no line breaks.
                response.csr = Base64Util.encodeToString(signature, 2)
            } catch (e: Exception) {
                // Any exception from the crypto provider becomes CRYPTO_ERROR with the exception
                // text, and the CSR stays unset.
                error = ResultStatus(StatusCode.valueOf.CRYPTO_ERROR.getAuthId,
                        String.format(StatusCode.valueOf.CRYPTO_ERROR.getId, e.toString()))
            }
        }
        session.getTaskQueue().schedule(GenerateCertificateOperation(session, response, error))
    }

    /**
     * Releases the pending certificate operation. onAuthenticated and onFailed do the same.
     */
    override fun onCertificateGenerated() {
        session.takePending(GenerateCertificateOperation.svcClass)
    }

    /**
     * Imports the Base64 certificate under the given alias. A false return from the provider gets
     * the same status used for a bad subject, naming "csr", and an exception becomes CRYPTO_ERROR.
     */
    override fun onStoreCertificate(request: StoreCertificateMessage) {
        val result = CertificateStoreReference()
        var error = ResultStatus(0, null)
        result.storeCertificateId = request.storeCertificateId
        result.values = request.alias
        try {
            if (!cryptoFactory.toCompanion().getAuthId(request.alias.toByteArray(Charset.defaultCharset()),
                            Base64Util.decode(request.certificate, 2))) {
                error = ResultStatus(StatusCode.valueOf.valueOf.getAuthId,
                        String.format(StatusCode.valueOf.valueOf.getId, "csr"))
            }
        } catch (e: Exception) {
            error = ResultStatus(StatusCode.valueOf.CRYPTO_ERROR.getAuthId, e.message)
        }
        session.getTaskQueue().schedule(StoreCertificateStatusOperation(session, result, error))
    }

    override fun onStatusReceived() {
        // The answer to a stored certificate's status or to a certificate check.
        session.takePending(StoreCertificateStatusOperation.monitor) ?: session.takePending(EncryptCall.KEY)
    }

    /**
     * Signs the request's hash with each alias's stored key. Signatures and aliases are added in
     * step, so signedData[i] belongs to aliases[i].
     */
    override fun onCheckReceived(request: CertificateCheck) {
        val result = CertificateCheck()
        var error = ResultStatus(0, null)
        result.checkId = request.checkId
        val encrypted = ArrayList<String>(request.aliases.size)
        val aliases = ArrayList<String>(request.aliases.size)
        try {
            val provider = cryptoFactory.toCompanion()
            for (i in request.aliases.indices) {
                val alias = request.aliases[i].toByteArray(Charset.defaultCharset())
                val keyData = provider.AppMultifactor(alias)
                val keyParameters = provider.values(alias)
                // Aliases without a stored key are left out of the result
                if (keyData != null && keyParameters != null) {
                    // Each signature covers the hash string's bytes in the default charset and is
                    // Base64-encoded without wraps.
                    encrypted.add(Base64Util.encodeToString(CertificateInfo(ByteArrayInputStream(keyData),
                            null, false, keyParameters).sign(Sha256Digest(),
                            request.hash.toByteArray(Charset.defaultCharset())), 2))
                    aliases.add(request.aliases[i])
                }
            }
            result.signedData = encrypted.toTypedArray()
            result.aliases = aliases.toTypedArray()
        } catch (e: Exception) {
            // One failing alias discards the whole result. Both arrays stay unset and CRYPTO_ERROR
            // is reported.
            error = ResultStatus(StatusCode.valueOf.CRYPTO_ERROR.getAuthId, e.message)
        }
        session.getTaskQueue().schedule(EncryptCall(session, result, error))
    }

    /**
     * Completes the fingerprint operation and saves the entries for this service under the
     * transaction's id.
     */
    override fun onFingerprints(transakt: Transakt) {
        session.complete(CertFingerprintOperation.messageClass)
        serviceDataStore.save(session.info.serviceId, transakt.id, transakt.entries)
    }

    /**
     * Clears serviceDataStore for the service, then applies additions before removals, so an id
     * that is both added and removed ends up removed.
     */
    override fun onCertPins(update: CertPinsUpdate) {
        serviceDataStore.clear(session.info.serviceId)
        for (entry in update.added) {
            nameValueStore.put(session.info.serviceId, entry.id, entry.certificate)
        }
        for (name in update.removedIds) {
            nameValueStore.remove(session.info.serviceId, name)
        }
        val serviceId = session.info.serviceId ?: ""
        // The pin config hash is saved only when the service's version reaches SyncState.TOPIC and
        // a token is held. The operation completes either way.
        if (supportsCertPins(serviceId)) {
            if (channelConfig.hasToken()) {
                val state = channelConfig.getToken()
                if (state != null) {
                    saveConfig(serviceId, state.certPinsConfigHash, HashType.CERT_PINS)
                }
            }
        }
        session.complete(CertPinsOperation.configClass)
    }

    /**
     * Removes any earlier hash of the same type for the service before storing, which leaves one
     * entry per service and type. A null hash is stored as the empty string.
     */
    private fun saveConfig(serviceId: String, value: String?, type: HashType) {
        val entry: ConfigHash = ConfigHashImpl(serviceId, type, value ?: "")
        configEntryStore.remove(entry.serviceId, entry.hashType)
        configEntryStore.store(entry)
    }

    /**
     * Both checks build a PinVersion from the service's stored flags on every call, so changed
     * flags apply to the next response.
     */
    private fun supportsOtp(serviceId: String): Boolean {
        return PinVersion(serviceFlagsStore.forService(serviceId)).isAtLeast(CallToAction.PIN_CALLBACK)
    }

    private fun supportsCertPins(serviceId: String): Boolean {
        return PinVersion(serviceFlagsStore.forService(serviceId)).isAtLeast(SyncState.TOPIC)
    }

    /**
     * The context's expiry is the gateway timestamp plus the TTL, so timestamp 1000 with TTL 60
     * gives 1060. Missing sg queries become an empty map.
     */
    override fun onContext(event: MeasDataAcquisitionRequest) {
        serviceEventHandler.handleContext(ContextJwt(event.jwtHeader, event.contextId, event.tsgTimestamp,
                event.tsgTimestamp + event.ttlSeconds, event.handsetQueries, event.sgQueries ?: emptyMap()), session.info.serviceId)
    }

    override fun onAuthenticated() {
        session.takePending(GenerateCertificateOperation.svcClass)
    }

    override fun onFailed() {
        session.takePending(GenerateCertificateOperation.svcClass)
    }

    /**
     * Stores the seed as sent. No pending operation is involved.
     */
    override fun onServiceSeed(response: ServiceSeedMessage) {
        seedStore.store(response.seed, session.info.serviceId)
    }

    /**
     * Base64 flags 10 are URL_SAFE plus NO_WRAP. An unknown type number maps to UNRECOGNIZED, and
     * every handler whose canHandle accepts the type receives the message.
     */
    override fun onForwardSync(dto: ForwardSyncMessage) {
        val message = ForwardSyncProtos.ForwardSyncMessage.parseFrom(Base64Util.decode(dto.protobuf, 10))
        var type = ForwardSyncProtos.MessageType.forNumber(message.typeValue)
        if (type == null) {
            type = ForwardSyncProtos.MessageType.UNRECOGNIZED
        }
        for (handler in forwardSyncHandlers.handlers) {
            if (handler.canHandle(type!!)) {
                handler.handle(message)
            }
        }
        // The pending ForwardSync operation is released only after all handlers have run.
        session.takePending(ForwardSyncOperation.cbClass)
    }

    /**
     * Releases a pending DeprecatedPingOperation and posts its completion on that operation's
     * handler. It returns null in every case.
     */
    override fun execute(): Any? {
        val pushConfig = session.takePending(DeprecatedPingOperation.LOCK) as DeprecatedPingOperation?
        if (pushConfig != null) {
            pushConfig.handler.post(`DeprecatedPingOperation$3`(pushConfig))
        }
        return null
    }

    /**
     * apply and read carry no data and return null.
     */
    override fun apply(): Any? {
        return null
    }

    override fun read(): Any? {
        return null
    }

    /**
     * The TrustTokenCallback and BinaryEventDispatcher routers get the raw event first, and only
     * an event neither accepts with a first element of 65535 is handled here. The first element
     * must be an Int, or the cast throws.
     */
    override fun matches(args: Vector<*>): Boolean {
        val opcode = args.elementAt(0) as Int
        if (TrustTokenCallback.handleMessage(this, args)) {
            return true
        }
        if (BinaryEventDispatcher.valueOf(this, args)) {
            return true
        }
        if (opcode != 65535) {
            return false
        }
        // Opcode 0xFFFF forces a sync report to every observer
        val observers = session.observerRegistry.getAll(HandshakeOperation.prClass)
        // With no observers, syncPending stays true and handshakes keep their change detection.
        if (!observers.isEmpty()) {
            syncPending = false
            for (observer in observers) {
                observer.onChanged(HandshakeOperation(session))
            }
        }
        // The 65535 opcode counts as handled even when no observer is registered.
        return true
    }
}
