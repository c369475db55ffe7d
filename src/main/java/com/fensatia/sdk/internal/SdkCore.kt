package com.fensatia.sdk.internal

import com.fensatia.sdk.Config
import com.fensatia.sdk.ConnectionContext
import com.fensatia.sdk.Error
import com.fensatia.sdk.SecureData
import com.fensatia.sdk.SecureDataFailed
import com.fensatia.sdk.SecurityConfig
import com.fensatia.sdk.callback.AuthAnswerCallback
import com.fensatia.sdk.push.config.PushConfigService
import java.net.Socket
import java.util.concurrent.ConcurrentHashMap
import com.fensatia.sdk.internal.`Info$OsPrivilege` as OsPrivilege

/**
 * What the SDK instance is made of, shared by the services, the connection and the push and
 * offline handling. Messages to the gateway go through [send].
 */
class SdkCore(
        @JvmField val workerExecutor: WorkerExecutor,
        @JvmField val mainExecutor: MainThreadExecutor,
        @JvmField val certificates: CertificateSource,
        @JvmField val socketFactoryProvider: SocketFactoryProvider,
        @JvmField val infoRegistry: SourceLayoutResId?,
        @JvmField val securityConfig: SecurityConfig,
        @JvmField val keystore: KeystorePreferences,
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
) : OfflineListenerLookup {
    /** The open gateway connection, null while disconnected. */
    @Volatile
    var socket: Socket? = null

    /** When the last connect attempt failed (ms), 0 if none did. */
    @Volatile
    var lastFailure = 0L

    @Volatile
    var connectionContext: ConnectionContext? = null

    @JvmField
    val messageSender = MessageSender(this)

    @JvmField
    val connection = ConnectionController(workerExecutor, this)

    @JvmField
    val disconnectHandler: Connection = connection

    @JvmField
    val session = Session(this)

    @JvmField
    val authStore = CallToActionAuths()

    @JvmField
    val offlineAuthStore = OfflineAuthStore()

    @JvmField
    val pinSettings = PinSettings(this)


    private val services = ConcurrentHashMap<String, OfflineAppPinListener>()

    /**
     * Service keys are provisioned by the gateway at signup. Without them nothing can be locked
     * or unlocked.
     */
    @JvmField
    val secureData: SecureData = object : SecureData {
        override fun lock(dataToLock: String): String =
                throw IllegalStateException(UserNotificationServiceCallback.tagged("No service key registered"))

        override fun unlock(jwe: String): String = throw SecureDataFailed("No service key registered")

        override fun processPushAuth(pushAuthPayload: String) = throw SecureDataFailed("No service key registered")

        override fun processOfflineAuth(offlineAuthPayload: String) = throw SecureDataFailed("No service key registered")
    }

    init {
        current = this
    }

    fun serviceFor(serviceId: String): OfflineAppPinListener =
            services.getOrPut(serviceId) { OfflineAppPinListener(this, serviceId) }

    override fun findListener(serviceId: String): OfflineAppPinListener = serviceFor(serviceId)

    fun isRegistered(serviceId: String): Boolean =
            serviceStore.registrations().get(serviceId, "info") != null

    /**
     * Sends a message to a service through the gateway. The answer or the error is handed to the
     * callback on the worker thread.
     */
    fun send(serviceId: String, message: ByteArray, callback: (ByteArray?, Error?) -> Unit) {
        workerExecutor.post(Runnable {
            if (socket == null) {
                callback(null, Error.SDK_DISCONNECTED)
            } else {
                // Gateway messages travel inside the eSocket session, which is not part of this
                // SDK build; a connection never gets this far (see ConnectionController).
                callback(null, Error.OPERATION_NOT_SUPPORTED)
            }
        })
    }

    /**
     * Answers an auth with its selected button (and PIN, text box answers) through the gateway.
     */
    fun sendAuthAnswer(auth: CallToActionType, callback: AuthAnswerCallback) {
        val service = SdkServiceImpl(serviceFor(auth.serviceId))
        val button = auth.selectedButton
        val error = DefaultAuthChecker(PushConfigType(this)).validate(auth)
        if (error != null) {
            mainExecutor.post(Runnable { callback.onError(service, error, auth) })
            return
        }
        val answer = org.json.JSONObject().put("auth_id", auth.id).put("role", button!!.role).put("pin", button.pin)
                .put("text_boxes", org.json.JSONArray(auth.textBoxes.map { it.userResponse }))
        send(auth.serviceId, answer.toString().toByteArray()) { _, sendError ->
            mainExecutor.post(Runnable {
                if (sendError == null) callback.onSuccess(service, auth) else callback.onError(service, sendError, auth)
            })
        }
    }

    companion object {
        @Volatile
        lateinit var current: SdkCore

        private val config: Config by lazy { AuthListener() }

        @JvmStatic
        fun config(): Config = config
    }
}
