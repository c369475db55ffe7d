package com.fensatia.sdk.internal

import com.fensatia.sdk.Config
import com.fensatia.sdk.ConnectionContext
import com.fensatia.sdk.Error
import com.fensatia.sdk.SecureData
import com.fensatia.sdk.SecurityConfig
import com.fensatia.sdk.callback.AuthAnswerCallback
import com.fensatia.sdk.push.config.PushConfigService
import java.util.concurrent.ConcurrentHashMap
import com.fensatia.sdk.internal.`Info$OsPrivilege` as OsPrivilege

/**
 * What the SDK instance is made of, shared by the services, the connection and the push and
 * offline handling. The services' operations go to the gateway on [channel] (SdkOperation); the
 * later layer's requests (signup, call to action) through [request].
 */
class SdkCore(
        @JvmField val workerExecutor: HandlerPoster,
        @JvmField val mainExecutor: HandlerPoster,
        @JvmField val certificates: CertificateSource,
        @JvmField val socketFactoryProvider: SocketFactoryProvider,
        @JvmField val infoRegistry: SourceLayoutResId?,
        @JvmField val securityConfig: SecurityConfig,
        @JvmField val keystore: TableRegistry,
        @JvmField val keystoreEntry: Notify,
        @JvmField val privilege: OsPrivilege,
        @JvmField val router: MessageRouter,
        @JvmField val locationTracker: LocationTracker,
        @JvmField val connectivity: NetworkStateProvider,
        @JvmField val deviceProfile: DeviceInfo,
        @JvmField val serviceStore: ServiceStore,
        @JvmField val listeners: ListenerRegistry,
        @JvmField val pushConfigService: PushConfigService?,
        @JvmField val interactionCache: InteractionCache
) : SessionContext, ChallengeManager, RouterConnection {
    @Volatile
    var connectionContext: ConnectionContext? = null

    /**
     * The secure store of the user certificate and its key, and of the eSocket sessions: the SDK's
     * keystore entry (its record stores, name and privilege), as the first commit's connection
     * makes it.
     */
    val certificateStore: `AuthCategory$Companion` by lazy { `AuthCategory$Companion`(keystoreEntry) }

    /** The record stores of the SDK's keystores: its keystore entry's (TableRegistry). */
    val recordStores: TimeStepper = keystore

    /**
     * The device's secure data key, whose public part each service gets in its handshake: its pair
     * is generated once, on its own thread, when the store is first asked for. The generator's algorithm
     * name is a hidden string: under the stand-in the generation fails and the store holds no pair.
     */
    val secureDataKeys: SecureKeyStore by lazy {
        SecureKeyStore(recordStores, privilege).also { store ->
            Thread(KeyGenerationTask(store, RsaKeyGenParams(java.math.BigInteger(AuthCategory.KEY_BYTES), AuthCategory.getRandom(), 2048)),
                    "TransaktGenerationThread").start()
        }
    }

    /** The user certificate the eSocket session runs with. */
    val userCertificate: Service by lazy { Service(certificateStore) }

    /** Enrols and renews the user certificate at the em-cert endpoint (DeviceInfo's path). */
    val enrolment: com.fensatia.sdk.internal.SecurityConfig by lazy {
        com.fensatia.sdk.internal.SecurityConfig(CallToActionSyncListener(deviceProfile.getPath()), userCertificate, certificates,
                CertificatePinnedFetcher(certificates.certificates, UserAgent(deviceProfile)))
    }

    private val channel = lazy { EsocketChannel.create(this, deviceProfile.getHost() ?: "") }

    /** The eSocket channel to the gateway (DeviceInfo's host), made on the first connect. */
    internal val esocket: EsocketChannel by channel

    fun hasChannel(): Boolean = channel.isInitialized()

    override fun isConnected(): Boolean = hasChannel() && esocket.connected

    /** The channel the services' operations go out on while connected. */
    @JvmName("channel")
    internal fun channel(): OperationQueue? = if (isConnected()) esocket else null

    @JvmField
    val connection = CoreConnection(workerExecutor, this)

    @JvmField
    val disconnectHandler: Connection = connection

    @JvmField
    val session = Session(this)

    @JvmField
    val authStore = CallToActionAuths((serviceStore as DatabaseServiceStore).alerts)

    @JvmField
    val offlineAuthStore = OfflineAuthStore()

    @JvmField
    val pinVerifier = PinVerifier(this)


    private val services = ConcurrentHashMap<String, OfflineAppPinListener>()

    /** The auth the last push carried (SecureDataImpl). */
    @Volatile
    private var lastPushAuth: CallToActionSpec? = null

    override fun getPushAuth(): CallToActionSpec? = lastPushAuth

    override fun setPushAuth(pushAuth: CallToActionSpec?) {
        lastPushAuth = pushAuth
    }

    /**
     * The SDK's secure data (DefaultSecureData, as ConnectionManager makes it), made when used: the
     * device key it opens offline auths with is generated on first use.
     */
    @JvmField
    val secureData: SecureData = object : SecureData {
        private fun impl(): SecureData {
            val helper = AesGcmHelper(AuthCategory.getRandom())
            return DefaultSecureData(helper, EncryptKeySupplier(serviceStore as DatabaseServiceStore, AesGcmCipher(helper)),
                    SigningStep(secureDataKeys, setPivotX(helper.random)), this@SdkCore, CurrentOfflineAuthHandler())
        }

        override fun lock(dataToLock: String): String = impl().lock(dataToLock)

        override fun unlock(jwe: String): String = impl().unlock(jwe)

        override fun processPushAuth(pushAuthPayload: String) = impl().processPushAuth(pushAuthPayload)

        override fun processOfflineAuth(offlineAuthPayload: String) = impl().processOfflineAuth(offlineAuthPayload)
    }

    init {
        current = this
    }

    fun serviceFor(serviceId: String): OfflineAppPinListener =
            services.getOrPut(serviceId) { OfflineAppPinListener(this, serviceId) }

    override fun findListener(serviceId: String): OfflineAppPinListener = serviceFor(serviceId)

    // ChallengeManager: what the call-to-action flow asks of the connection (ConnectionManager's names).
    override fun hasActiveConnection(): Boolean = isConnected()

    override fun updateState(action: ConnectionContext.Action, event: ConnectionContext.Event, connectCallback: com.fensatia.sdk.callback.ConnectCallback?) =
            connection.connect(connectCallback)

    override fun getOrCreateListener(serviceId: String): OfflineAppPinListener = serviceFor(serviceId)

    // RouterConnection: the connection as the first commit's ScrollConnectionProxy (CoreConnection's)
    // drives it, on the worker thread.
    override fun transition(action: ConnectionContext.Action, event: ConnectionContext.Event, callback: com.fensatia.sdk.callback.ConnectCallback?) {
        try {
            esocket.connect(callback)
        } catch (e: Exception) {
            // The channel's stores could not be made.
            UserNotificationServiceCallback.log(6, "No connection: $e")
            callback?.let { mainExecutor.post(Runnable { it.onError(Error.CONNECTION_FAILED) }) }
        }
    }

    override fun transition(action: ConnectionContext.Action, event: ConnectionContext.Event) {
        if (hasChannel()) {
            esocket.disconnect()
        } else {
            val context = ConnectionState()
            context.event = event
            connectionContext = context
            mainExecutor.post(Runnable { listeners.connectionListeners.onDisconnected(context) })
        }
    }

    override fun getGatewayConnection(serviceId: String): GatewayConnection = serviceFor(serviceId)

    override fun requestAuth(callToActionType: CallToActionType, authAnswerCallback: AuthAnswerCallback) =
            sendAuthAnswer(callToActionType, authAnswerCallback)

    fun isRegistered(serviceId: String): Boolean =
            serviceStore.registrations().get(serviceId, "info") != null

    /**
     * Sends a message (a JSON request with its name) to a service through the gateway's session.
     * The gateway's answer, or the error if none comes, is handed to the callback on the worker
     * thread.
     */
    fun send(serviceId: String, message: ByteArray, callback: (ByteArray?, Error?) -> Unit) {
        workerExecutor.post(Runnable {
            if (!isConnected()) {
                callback(null, Error.SDK_DISCONNECTED)
            } else {
                esocket.request(serviceId, org.json.JSONObject(String(message))) { answer, error ->
                    workerExecutor.post(Runnable { callback(answer?.toString()?.toByteArray(), error) })
                }
            }
        })
    }

    /**
     * Sends a request, its name and body, to a service. The answer's body, or the error (the
     * answer's receipt: the gateway's message), reaches the callback on the worker thread.
     */
    fun request(serviceId: String, name: String, body: org.json.JSONObject, callback: (org.json.JSONObject?, Error?) -> Unit) {
        send(serviceId, org.json.JSONObject().put("name", name).put(name, body).toString().toByteArray()) { answer, error ->
            val message = answer?.let { org.json.JSONObject(String(it)) }
            val receipt = message?.optJSONObject("receipt")
            when {
                error != null -> callback(null, error)
                receipt == null || receipt.optString("result") == "success" -> callback(message?.optJSONObject(name) ?: org.json.JSONObject(), null)
                else -> callback(null, Error.OPERATION_REMOTE_ERROR.also { it.setMessage(receipt.optString("error_message")) })
            }
        }
    }

    /**
     * A message of the gateway that answers no request of the later layer: a push (as a push
     * carries it) goes to the SDK's push message service; the rest is the service's, whose
     * ResponseHandler takes it (TrustTokenCallback dispatches it by name). The forward-synced
     * messages that come beside a forward sync update are kept in the SDK's store first.
     */
    fun received(name: String, serviceId: String, message: org.json.JSONObject) {
        val body = message.optJSONObject(name)
        if (name == "push" && body != null) {
            val data = HashMap<String, String>()
            body.keys().forEach { data[it] = body.getString(it) }
            mainExecutor.post(Runnable {
                com.fensatia.sdk.TransaktSDK.get().getPushMessageService().handle(com.fensatia.sdk.push.PushMessage(data),
                        object : com.fensatia.sdk.push.PushMessageServiceCallback {
                            override fun onSuccess(result: com.fensatia.sdk.push.PushMessageServiceResult) {
                                UserNotificationServiceCallback.log(3, "Push from the gateway for $serviceId: ${result.type}")
                            }

                            override fun onError(error: Error) {
                                UserNotificationServiceCallback.log(5, "Push from the gateway for $serviceId refused: $error")
                            }
                        })
            })
            return
        }
        val payloads = body?.optJSONArray("payloads")
        if (name == "forward_sync" && payloads != null) {
            val update = ForwardSyncProtos.ForwardSyncMessage.parseFrom(android.util.Base64.decode(body.getString("protobuf"), 10))
            // The message's type names the model: calls to action, else user notifications.
            val model = if (update.messageType == ForwardSyncProtos.ForwardSyncType.CALL_TO_ACTION)
                EntryProtos.EntryModel.CALL_TO_ACTION else EntryProtos.EntryModel.USER_NOTIFICATION
            val alerts = (serviceStore as DatabaseServiceStore).alerts
            for (i in 0 until payloads.length()) {
                val payload = payloads.getJSONObject(i)
                alerts.save(listOf(ForwardSyncStoreEntry(EntryProtos.EntryPayload.newBuilder()
                        .setIdentifier(ByteString.copyFrom(android.util.Base64.decode(payload.getString("id"), android.util.Base64.NO_WRAP)))
                        .setTime(payload.getLong("timestamp"))
                        .setId(ByteString.copyFrom(android.util.Base64.decode(payload.getString("content"), android.util.Base64.NO_WRAP)))
                        .build(), model, serviceId)))
            }
        }
        val event = java.util.Vector<Any>()
        event.addElement(EsocketChannel.MESSAGE)
        event.addElement(message.toString())
        if (!serviceFor(serviceId).responseHandler.matches(event)) {
            UserNotificationServiceCallback.log(4, "Message $name for $serviceId not handled")
        }
    }

    /**
     * Answers an auth through its service's call-to-action flow, which sends the answer of a
     * delivered auth (its selected button, PIN and text box answers) to the gateway; an answer the
     * checker refuses, or one while not connected, is refused with that error.
     */
    fun sendAuthAnswer(auth: CallToActionType, callback: AuthAnswerCallback) {
        val error = DefaultAuthChecker(PushConfigType(this)).validate(auth) ?: if (isConnected()) null else Error.SDK_DISCONNECTED
        serviceFor(auth.serviceId).callsToAction.handle(InitiateCallToActionCallback.Answer(auth, callback, error))
    }

    companion object {
        @Volatile
        lateinit var current: SdkCore

        private val config: Config by lazy { AuthListener() }

        @JvmStatic
        fun config(): Config = config
    }
}
