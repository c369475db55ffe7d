package com.fensatia.sdk.internal

import com.fensatia.sdk.TData
import java.io.ByteArrayInputStream
import java.nio.charset.Charset
import java.util.Vector
import app.nativeloader.u

/**
 * Routes each server response and command to the matching pending request, store or listener of
 * this session.
 */
internal class ResponseHandler(val session: OfflineAppPinListener,
                               private val cryptoFactory: FingerprintListener.Reason,
                               val callbackExecutor: CallbackExecutor,
                               val otpStore: OtpStore,
                               private val serviceDataStore: ServiceDataStore,
                               private val nameValueStore: NameValueStore,
                               private val seedStore: SeedStore,
                               val listeners: ListenerRegistry,
                               private val forwardSyncHandlers: ForwardSyncHandlers,
                               private val serviceEventHandler: ServiceEventHandler,
                               private val registrationInfo: RegistrationInfo,
                               private val configEntryStore: ConfigEntryStore,
                               private val serviceFlagsStore: ServiceFlagsStore) : ResponseListener {

    /**
     * Set false by a 0xFFFF command that reached at least one observer; while false, onSyncState
     * reports every observer as unchanged.
     */
    var syncPending: Boolean = true

    /**
     * Flags from the last state reported as changed; a state with equal flags counts as unchanged.
     */
    var lastFlags: AppPinCallback? = AppPinCallback(u.a(1533))

    /**
     * Latest sync state, read by the OTP and name-value handlers when saving config entries.
     */
    val channelConfig: SyncStateHolder = TrustToken()

    override fun onTDataResponse(response: TDataResponse) {
        val listener = session.takePending(TDataListener.KEY) as TDataListener?
        if (listener != null) {
            val message = ServiceMessage()
            message.payload = response.payload
            message.serviceId = session.serviceInfo.serviceId
            session.components.eventBus.post(InitiateCallToActionCallback.TDataReceived(listener, message))
        }
    }

    override fun onCallToAction(message: CallToActionMessage) {
        session.takePending(TDataRequest.KEY)
        val callToAction = CallToActionType(message, registrationInfo, session.serviceInfo.serviceId)
        session.components.eventBus.post(InitiateCallToActionCallback.CallToActionReceived(callToAction))
    }

    override fun onSmartMessageResponse(response: SmartMessageResponse) {
        val smartMessage = session.takePending(SmartMessageStatus.KEY) as SmartMessageStatus?
        if (smartMessage != null) {
            val result = SmartMessageResult(response)
            smartMessage.executor.execute(SmartMessageStatus.ResultTask(smartMessage, result))
        }
    }

    override fun onErrorResponse(response: ErrorResponse) {
        val smartMessage = session.takePending(SmartMessageStatus.KEY) as SmartMessageStatus?
        if (smartMessage != null) {
            // Code 150 maps to MAXIMUM_SCOPES_REACHED; any other code becomes
            // OPERATION_REMOTE_ERROR carrying the server message.
            if (response.code == 150) {
                smartMessage.onError(com.fensatia.sdk.Error.MAXIMUM_SCOPES_REACHED)
                return
            }
            val sdkError = com.fensatia.sdk.Error.OPERATION_REMOTE_ERROR
            sdkError.setMessage(response.message)
            smartMessage.onError(sdkError)
        }
    }

    override fun onNotifyResponse(response: NotifyResponse) {
        val notifyMessage = UserNotificationSyncListener(response)
        val notifyListener = listeners.notifyListener
        if (notifyListener != null) {
            // The listener is read once here, so the callback uses the listener registered when
            // the response arrived.
            callbackExecutor.execute(object : Runnable {
                override fun run() {
                    notifyListener.onNotify(SessionService(session), notifyMessage)
                }
            })
        }
    }

    override fun onTDataMessage(message: TDataMessage) {
        val data = TData()
        data.setPayload(message.payload)
        val tDataListener = listeners.tDataListener
        if (tDataListener != null) {
            callbackExecutor.execute(TDataDispatcher(this, tDataListener, data))
        }
    }

    override fun onAcknowledged() {
        // Nothing happens when no acknowledgement is pending.
        val ackRequest = session.takePending(AckRequest.KEY) as AckRequest? ?: return
        ackRequest.executor.execute(AckRequest.CompleteTask(ackRequest))
    }

    override fun onSyncState(state: SyncState) {
        // Stored before the observer check so later OTP and name-value responses see it even when
        // observers hear "unchanged".
        channelConfig.set(state)
        val observers = session.observerRegistry.getAll(PushMessageServiceResult.KEY)
        // Observers hear of a change only while no forced sync has been reported and the flags differ
        if (syncPending && !state.flags.equals(lastFlags)) {
            // Updated before notifying, so a later state with the same flags is reported as
            // unchanged.
            lastFlags = state.flags
            for (observer in observers) {
                observer.onChanged(PushMessageServiceResult(session))
            }
            return
        }
        for (observer in observers) {
            observer.onUnchanged()
        }
    }

    override fun onOtpResponse(response: OtpResponse) {
        session.complete(PushMessageType.KEY)
        otpStore.put(session.serviceInfo.serviceId, response)
        // A null service id is looked up and saved under the empty string.
        val serviceId = session.serviceInfo.serviceId ?: ""
        // The OTP config is saved only when the service flags include OTP and a sync state has
        // arrived.
        if (supportsOtp(serviceId) && channelConfig.isSet()) {
            val state = channelConfig.get()
            if (state != null) {
                saveConfig(serviceId, state.otpValue, ConfigType.OTP)
            }
        }
        val otpListener = listeners.otpListener
        if (otpListener != null) {
            callbackExecutor.execute(OtpUpdateDispatcher(this, otpListener))
        }
    }

    override fun onMessageResponse(response: MessageResponse) {
        session.takePending(TDataRequest.KEY)
        val message = ServiceMessage()
        message.serviceId = session.serviceInfo.serviceId
        message.payload = response.payload
        session.components.eventBus.post(InitiateCallToActionCallback.MessageReceived(message))
    }

    override fun onTDataFailed() {
        val listener = session.takePending(TDataListener.KEY) as TDataListener? ?: return
        session.components.eventBus.post(InitiateCallToActionCallback.Auth(listener,
                com.fensatia.sdk.Error.AUTH_INVALID))
    }

    override fun onConfirmed() {
        val confirmRequest = session.takePending(ConfirmRequest.KEY) as ConfirmRequest? ?: return
        confirmRequest.executor.execute(ConfirmRequest.CompleteTask(confirmRequest))
    }

    override fun onSignatureRequest(request: SignatureRequest) {
        // Id and data are copied in every outcome, error replies included.
        val response = SignatureResponse()
        val error = ResponseError()
        val keySpec = request.keySpec
        response.id = request.id
        response.data = request.data
        // Only 2048-bit RSA keys signing with SHA256withRSA are accepted
        if (keySpec.algorithm != "RSA") {
            error.code = ErrorType.UNSUPPORTED_KEY_ALGORITHM.code
            error.message = String.format(ErrorType.UNSUPPORTED_KEY_ALGORITHM.format, keySpec.algorithm)
        } else if (keySpec.signatureAlgorithm != "SHA256withRSA") {
            error.code = ErrorType.UNSUPPORTED_SIGNATURE_ALGORITHM.code
            error.message = String.format(ErrorType.UNSUPPORTED_SIGNATURE_ALGORITHM.format, keySpec.signatureAlgorithm)
        } else if (keySpec.keySize != 2048) {
            error.code = ErrorType.UNSUPPORTED_KEY_SIZE.code
            error.message = String.format(ErrorType.UNSUPPORTED_KEY_SIZE.format, keySpec.keySize)
        } else {
            val subject: ByteArray?
            try {
                // A subject that cannot be encoded sends the error reply at once and never reaches
                // signing.
                subject = DistinguishedName(request.subject).getEncoded()
            } catch (e: Exception) {
                error.code = ErrorType.INVALID_FIELD.code
                error.message = String.format(ErrorType.INVALID_FIELD.format, "subject")
                session.getDispatcher().wrap(SignatureCall(session, response, error)).run()
                return
            }
            try {
                val signature = cryptoFactory.create()
                        .sign(request.data.toByteArray(Charset.defaultCharset()), subject, request.keySpec.keySize)
                response.signature = Base64Util.encodeToString(signature, 2)
            } catch (e: Exception) {
                error.code = ErrorType.INTERNAL_ERROR.code
                error.message = String.format(ErrorType.INTERNAL_ERROR.format, e.toString())
            }
        }
        // Exactly one reply is sent per request; on success the error keeps its default fields.
        session.getDispatcher().wrap(SignatureCall(session, response, error)).run()
    }

    override fun onSignatureDelivered() {
        session.takePending(SignatureCall.KEY)
    }

    override fun onCsrVerification(request: CsrVerification) {
        val result = CsrVerification()
        val error = ResponseError()
        result.id = request.id
        result.csr = request.csr
        try {
            // A false result gives INVALID_SIGNATURE, while a thrown exception gives
            // INTERNAL_ERROR with its message.
            if (!cryptoFactory.create().verify(request.csr.toByteArray(Charset.defaultCharset()),
                            Base64Util.decode(request.signature, 2))) {
                error.code = ErrorType.INVALID_SIGNATURE.code
                error.message = String.format(ErrorType.INVALID_SIGNATURE.format, "csr")
            }
        } catch (e: Exception) {
            error.code = ErrorType.INTERNAL_ERROR.code
            error.message = e.message
        }
        session.getDispatcher().wrap(CsrCall(session, result, error)).run()
    }

    override fun onCsrDelivered() {
        session.takePending(CsrCall.KEY)
    }

    override fun onEncryptionRequest(request: EncryptionRequest) {
        val result = EncryptionRequest()
        val error = ResponseError()
        result.id = request.id
        // Both lists grow together, so results[i] is the data encrypted under keyAliases[i];
        // aliases [a, b, c] with b unknown give two results and keyAliases [a, c].
        val encrypted = ArrayList<String>(request.keyAliases.size)
        val aliases = ArrayList<String>(request.keyAliases.size)
        try {
            val provider = cryptoFactory.create()
            for (i in request.keyAliases.indices) {
                val alias = request.keyAliases[i].toByteArray(Charset.defaultCharset())
                val keyData = provider.getKeyData(alias)
                val keyParameters = provider.getKeyParameters(alias)
                // Aliases without a stored key are left out of the result
                if (keyData != null && keyParameters != null) {
                    encrypted.add(Base64Util.encodeToString(PayloadEncryptor(ByteArrayInputStream(keyData),
                            null, false, keyParameters).encrypt(EncryptionContext(),
                            request.data.toByteArray(Charset.defaultCharset())), 2))
                    aliases.add(request.keyAliases[i])
                }
            }
            // Set only after every alias succeeds; an exception leaves both unset and sends the
            // error instead.
            result.results = encrypted.toTypedArray()
            result.keyAliases = aliases.toTypedArray()
        } catch (e: Exception) {
            error.code = ErrorType.INTERNAL_ERROR.code
            error.message = e.message
        }
        session.getDispatcher().wrap(EncryptCall(session, result, error)).run()
    }

    override fun onEncryptionDelivered() {
        session.takePending(EncryptCall.KEY)
    }

    override fun onTransakt(transakt: Transakt) {
        session.complete(PushMessage.KEY)
        serviceDataStore.save(session.serviceInfo.serviceId, transakt.key, transakt.data)
    }

    override fun onNameValueUpdate(update: NameValueUpdate) {
        // Additions are applied before removals, so a name listed in both ends up removed.
        serviceDataStore.clear(session.serviceInfo.serviceId)
        for (entry in update.added) {
            nameValueStore.put(session.serviceInfo.serviceId, entry.name, entry.value)
        }
        for (name in update.removed) {
            nameValueStore.remove(session.serviceInfo.serviceId, name)
        }
        val serviceId = session.serviceInfo.serviceId ?: ""
        if (supportsCertPins(serviceId)) {
            if (channelConfig.isSet()) {
                val state = channelConfig.get()
                if (state != null) {
                    saveConfig(serviceId, state.certPinsValue, ConfigType.CERT_PINS)
                }
            }
        }
        // Completed only after the name-value changes and any cert-pins entry are saved.
        session.complete(PushConfigService.KEY)
    }

    private fun saveConfig(serviceId: String, value: String, type: ConfigType) {
        val entry: ConfigEntry = ServiceConfigEntry(serviceId, type, value)
        // Delete then insert keeps at most one entry per service and config type.
        configEntryStore.delete(entry.getServiceId(), entry.getType())
        configEntryStore.insert(entry)
    }

    private fun supportsOtp(serviceId: String): Boolean {
        return AppPinCallback(serviceFlagsStore.getFlags(serviceId)).hasFlag(SecureDataCallback.OTP)
    }

    private fun supportsCertPins(serviceId: String): Boolean {
        return AppPinCallback(serviceFlagsStore.getFlags(serviceId)).hasFlag(SecureDataCallback.CERT_PINS)
    }

    override fun onServiceEvent(event: ServiceEvent) {
        serviceEventHandler.handle(event, session.serviceInfo.serviceId)
    }

    override fun onPushServiceResponse() {
        session.takePending(PushMessageService.KEY)
    }

    override fun onPushServiceError() {
        session.takePending(PushMessageService.KEY)
    }

    override fun onSeedResponse(response: SeedResponse) {
        seedStore.store(response.seed, session.serviceInfo.serviceId)
        val seedRequest = session.takePending(SeedRequest.KEY) as SeedRequest?
        if (seedRequest != null) {
            seedRequest.callback.onSuccess()
            UserNotificationServiceCallback.trace(arrayOf("getServiceSeed", "onSuccess"))
        }
    }

    override fun onForwardSync(dto: ForwardSyncDto) {
        val message = ForwardSyncProtos.ForwardSyncMessage.parseFrom(Base64Util.decode(dto.message, 10))
        // Type numbers unknown to this build map to UNRECOGNIZED, so handlers for that type still
        // get the message.
        var type = ForwardSyncProtos.MessageType.forNumber(message.typeValue)
        if (type == null) {
            type = ForwardSyncProtos.MessageType.UNRECOGNIZED
        }
        // Every handler that accepts the type runs, not just the first.
        for (handler in forwardSyncHandlers.handlers) {
            if (handler.canHandle(type)) {
                handler.handle(message)
            }
        }
        // Completion is signalled only when a forward-sync callback was pending.
        if (session.takePending(PushMessageServiceCallback.KEY) as PushMessageServiceCallback? != null) {
            PushMessageServiceCallback.complete()
        }
    }

    override fun onPushConfig(): Any? {
        val pushConfig = session.takePending(PushConfig.KEY) as PushConfig?
        if (pushConfig != null) {
            pushConfig.executor.execute(PushConfig.CompleteTask(pushConfig))
        }
        return null
    }

    override fun onIgnoredResponse(): Any? {
        return null
    }

    override fun onUnhandledResponse(): Any? {
        return null
    }

    override fun handleCommand(args: Vector<*>): Boolean {
        // The first element must be an Int opcode; an empty vector or another type throws here.
        val opcode = args.elementAt(0) as Int
        // These two handlers get the command first; any opcode they decline other than 0xFFFF
        // returns false.
        if (TrustTokenCallback.handle(this, args)) {
            return true
        }
        if (PayloadHandler.handle(this, args)) {
            return true
        }
        if (opcode != 65535) {
            return false
        }
        // Opcode 0xFFFF forces a sync report to every observer
        val observers = session.observerRegistry.getAll(PushMessageServiceResult.KEY)
        // With no observers, syncPending stays true and later sync states are still compared.
        if (!observers.isEmpty()) {
            syncPending = false
            for (observer in observers) {
                observer.onChanged(PushMessageServiceResult(session))
            }
        }
        // 0xFFFF counts as handled even when no observer was registered.
        return true
    }
}
