package com.fensatia.sdk.internal

import com.fensatia.sdk.CertificatePinner
import com.fensatia.sdk.Error
import com.fensatia.sdk.callback.SecureDataCallback
import com.fensatia.sdk.callback.TrustTokenCallback
import com.fensatia.sdk.callstoaction.CallToActionServiceCallback
import com.fensatia.sdk.usernotifications.UserNotificationServiceCallback

/**
 * One service of the SDK instance: what is stored for it and the requests the app makes of it.
 * Results reach the app's callbacks on the main thread.
 */
class OfflineAppPinListener(
        manager: ChallengeManager,
        private val channel: ConnectionChannel,
        private val store: DatabaseServiceStore,
        record: TrustedCertificateCallback,
        service: Service,
        companion: `AuthCategory$Companion`,
        config: SecurityConfig,
        private val sdkSettings: SourceLayoutResId?,
        private val securityConfig: com.fensatia.sdk.SecurityConfig,
        private val reason: `FingerprintListener$Reason`,
        authenticator: Authenticator,
        private val secureData: com.fensatia.sdk.SecureData,
        private val keyHolder: SecureKeyStore,
        private val handler: RunnablePoster,
        private val connectionListener: ClientInfo,
        private val listeners: ListenerRegistry,
        loadFailed: Boolean,
        private val pinListenerSettings: InteractionCache
) : GatewayConnection {
    /**
     * The manager that makes the listener from its parts (its channel, stores, secure store, keys,
     * settings and listeners): its connection, requests and call-to-action flow are the service's.
     */
    private val core = manager as ConnectionManager

    /** Whether the service takes auths; not once it is unregistered (ConnectionManager.processCallback). */
    @Volatile
    @JvmField
    var ready = true

    /** Runs the callback if the service takes auths. */
    fun whenReady(callback: ReadyCallback) {
        if (ready) callback.values()
    }

    /** The service's task once connected: its forward syncs ask the gateway for their state. */
    fun startTask(): Runnable = Runnable {
        forwardSync.start()
        callToActionSync.start()
    }

    @JvmField
    val info = Details(record.id, store.serviceCache.get(record.id, "info")?.let {
        org.json.JSONObject(String(it)).optString("name")
    })

    @JvmField
    val callbackExecutor: SdkContext = sdkContext(handler)

    @JvmField
    val connection: Connection = core.connection()

    @JvmField
    val otpStore = OtpStore(store.serviceCache)

    @JvmField
    val emCertStore = EmCertStore()

    @JvmField
    val versions = Versions()

    @JvmField
    val keys = Keys()

    @JvmField
    val otpSettings = OtpSettings()

    @JvmField
    val `AuthCategory$Companion` = Categories()

    @JvmField
    val pinnedCertificates: CertificateTrustStore = CertificateTrust(info.serviceId, NameValueStore(), Waiter { callbackExecutor.post(it) })

    /** The service's state flags, one bit each (bit n: flag n), as its gateway reports them. */
    @Volatile
    @JvmField
    var flags = 0

    fun hasFlag(flag: Int): Boolean = flags and (1 shl flag) != 0

    /** The auth the service holds while flag 0 is set; its failed requests read it. */
    @Volatile
    @JvmField
    var receiver: com.fensatia.sdk.Auth? = null

    fun isRegistered(): Boolean = core.isRegistered(info.serviceId)

    fun isAuthorized(): Boolean = isRegistered()

    /** Sends a request of this service (its name and body); the answer's body or error reaches the callback. */
    override fun request(name: String, body: org.json.JSONObject, callback: (org.json.JSONObject?, Error?) -> Unit) =
            core.request(info.serviceId, name, body, callback)

    /** The service reaches the gateway once it is registered. */
    override fun isEnabled(): Boolean = isRegistered()

    fun getTaskQueue(): TaskQueue = object : TaskQueue {
        override fun schedule(runnable: Runnable) = core.connectionExecutor.post(runnable)
    }

    override fun tasks(): TaskChain = TaskChain(getTaskQueue())

    fun requestTrustToken(scope: String, callback: TrustTokenCallback) {
        val service = SdkServiceImpl(this)
        if (!isRegistered()) {
            callbackExecutor.post(Runnable { callback.onError(service, Error.SERVICE_UNREGISTERED) })
            return
        }
        getTaskQueue().wrap(SmartMessageStatus(this, callback, callbackExecutor, scope)).run()
    }

    fun requestSecureData(callback: SecureDataCallback) {
        val service = SdkServiceImpl(this)
        callbackExecutor.post(Runnable {
            if (isRegistered()) callback.onSuccess(service, secureData)
            else callback.onError(service, Error.SERVICE_UNREGISTERED)
        })
    }

    fun requestCallToActionService(callback: CallToActionServiceCallback) {
        val service = SdkServiceImpl(this)
        callbackExecutor.post(Runnable {
            if (isRegistered()) {
                val statuses = SmartMessageStatusResolver(pinListenerSettings)
                callback.onSuccess(service, CallToActionManager(syncState, store.alerts, service, statuses, CallToActionMapper(statuses)))
            } else {
                callback.onError(service, Error.SERVICE_UNREGISTERED)
            }
        })
    }

    fun requestUserNotificationService(callback: UserNotificationServiceCallback) {
        val service = SdkServiceImpl(this)
        callbackExecutor.post(Runnable {
            if (isRegistered()) {
                val statuses = SmartMessageStatusResolver(pinListenerSettings)
                callback.onSuccess(service, UserNotificationServiceImpl(syncState, store.alerts, service,
                        statuses, UserNotificationMapper(statuses)))
            } else {
                callback.onError(service, Error.SERVICE_UNREGISTERED)
            }
        })
    }

    /** The forward sync of this service's user notifications, as the gateway updates it. */
    val forwardSync: ForwardSyncHandler by lazy {
        val type = EntryProtos.EntryModel.USER_NOTIFICATION
        val forwarder = UserNotificationSyncForwarder(listeners.userNotificationSyncListeners, SdkServiceImpl(this),
                UserNotificationMapper(SmartMessageStatusResolver(pinListenerSettings)), callbackExecutor)
        DefaultForwardSyncHandler(ForwardSyncSession(store.alerts, type, info.serviceId), OtpListener(this, ForwardSyncProtos.ForwardSyncType.USER_NOTIFICATION, forwarder),
                ForwardSyncStateSynchronizer(store.alerts, type, info.serviceId, forwarder))
    }

    /**
     * The flow of the auths: the manager's (one for every service, as ConnectionManager.requestAuth
     * answers through it): one delivered to the app, its answer sent and the answer's outcome told;
     * the user certificate signs the answers. An auth is delivered only when the certificate its
     * key names is in the secure store, or it names none (DeferrableAuth's check).
     */
    val callsToAction: InitiateCallToActionCallback
        get() = core.ctaCallback

    /** The certificate an answer's PIN is encrypted for: the gateway's, from the session. */
    fun pinEncoder(): CertificateInfo = channel.getSecureTransport().companyCert

    /** The forward sync of this service's calls to action, as the gateway updates it. */
    val callToActionSync: ForwardSyncHandler by lazy {
        val type = EntryProtos.EntryModel.CALL_TO_ACTION
        val notifier = SyncNotifier(listeners.callToActionSyncListeners, SdkServiceImpl(this),
                CallToActionMapper(SmartMessageStatusResolver(pinListenerSettings)), callbackExecutor)
        DefaultForwardSyncHandler(ForwardSyncSession(store.alerts, type, info.serviceId),
                OtpListener(this, ForwardSyncProtos.ForwardSyncType.CALL_TO_ACTION, notifier),
                ForwardSyncStateSynchronizer(store.alerts, type, info.serviceId, notifier))
    }

    /** The state of this service's forward sync; it changes as the gateway syncs. */
    val syncState = SyncStateHolder()

    /**
     * What the gateway sends for this service: its answers complete the operations waiting for
     * them (takePending), its own messages reach the stores and listeners.
     */
    internal val responseHandler: ResponseHandler by lazy {
        ResponseHandler(this, reason, handler,
                otpStore, ServiceDataStore(), NameValueStore(), SeedStore(), listeners, forwardSyncHandlers,
                ContextService(store.contexts), core.serviceLocator(), store.configHashes, versions)
    }

    internal val observerRegistry = ObserverRegistry()

    /**
     * The service's request factory (RegistrationListener): each operation builds its request
     * through it, for the version the service's gateway speaks (its response handler tells).
     */
    val attestationService: AttestationService by lazy {
        RegistrationListener(responseHandler, sdkSettings, com.fensatia.sdk.internal.SecureDataCallback.featureVersion, keyHolder,
                securityConfig, connectionListener)
    }

    /** The service's forward sync messages: updates and results, to the sync of their model. */
    val forwardSyncHandlers = ForwardSyncHandlers(listOf(object : ForwardSyncHandlers.Handler {
        override fun canHandle(type: ForwardSyncProtos.MessageType) = type == ForwardSyncProtos.MessageType.UPDATE

        override fun handle(message: ForwardSyncProtos.ForwardSyncMessage) {
            val update = ForwardSyncProtos.ForwardSyncUpdate.parseFrom(message.payload)
            syncOf(update.type).onUpdate(update)
        }
    }, object : ForwardSyncHandlers.Handler {
        override fun canHandle(type: ForwardSyncProtos.MessageType) = type == ForwardSyncProtos.MessageType.RESULT

        override fun handle(message: ForwardSyncProtos.ForwardSyncMessage) {
            syncOf(message.messageType).onResult(ForwardSyncProtos.ForwardSyncResult.parseFrom(message.payload))
        }
    }))

    private fun syncOf(type: ForwardSyncProtos.ForwardSyncType) =
            if (type == ForwardSyncProtos.ForwardSyncType.CALL_TO_ACTION) callToActionSync else forwardSync

    /** The operation of this service waiting for an answer under the key, taken off the channel. */
    internal fun takePending(key: Any): SdkOperation? =
            core.channel()?.cancelFor(java.util.Arrays.asList(info.serviceId, key))?.firstOrNull() as SdkOperation?

    /** The waiting operation of the key is done. */
    fun complete(key: Any) {
        takePending(key)
    }

    /** The service's certificate fingerprints, as the gateway sends them. */
    inner class ServiceDataStore {
        fun save(serviceId: String, id: String, entries: Map<String, Set<String>>) {
            store.certificates.put(serviceId, "fingerprints", org.json.JSONObject().put("id", id)
                    .put("entries", org.json.JSONObject(entries.mapValues { org.json.JSONArray(it.value) })).toString().toByteArray())
        }

        fun clear(serviceId: String) {
            store.certificates.put(serviceId, "fingerprints", ByteArray(0))
        }
    }

    /**
     * The service's certificate pins by id; their certificates are what pinnedCertificates trusts.
     * The pin hashes by key are the fingerprints ServiceDataStore keeps.
     */
    inner class NameValueStore : PinStore {
        fun put(serviceId: String, id: String, certificate: String) = update(serviceId) { it.put(id, certificate) }

        fun remove(serviceId: String, id: String) = update(serviceId) { it.remove(id) }

        private fun update(serviceId: String, change: (org.json.JSONObject) -> Unit) {
            val pins = pinIds(serviceId)
            change(pins)
            store.certificates.put(serviceId, "pin_ids", pins.toString().toByteArray())
        }

        private fun pinIds(serviceId: String) =
                store.certificates.get(serviceId, "pin_ids")?.let { org.json.JSONObject(String(it)) } ?: org.json.JSONObject()

        override fun getEncodedCertificates(serviceId: String): Set<String> =
                pinIds(serviceId).let { pins -> pins.keys().asSequence().map { pins.getString(it) }.toSet() }

        override fun getPins(serviceId: String): Map<String, Set<String>> {
            val saved = store.certificates.get(serviceId, "fingerprints")?.takeIf { it.isNotEmpty() } ?: return emptyMap()
            val entries = org.json.JSONObject(String(saved)).getJSONObject("entries")
            return entries.keys().asSequence().associateWith { key ->
                entries.getJSONArray(key).let { hashes -> (0 until hashes.length()).map { hashes.getString(it) }.toSet() }
            }
        }

        // The gateway sends each pin with its certificate (put), so no pin id waits to be fetched.
        override fun getPendingIds(serviceId: String): Set<String> = emptySet()

        override fun request(serviceId: String, pinId: String) {}
    }

    /** The seed the gateway gives the service. */
    inner class SeedStore {
        fun store(seed: ByteArray, serviceId: String) = store.serviceCache.put(serviceId, "seed", seed)
    }

    class Details(@JvmField val serviceId: String, @JvmField val name: String?)

    /** The service's em-certificate, as enrolled through the gateway. */
    inner class EmCertStore {
        fun getEmCertId(): Callback? = store.certificates.get(info.serviceId, "emcert_id")?.let { Callback(String(it)) }

        fun getCertificateChain(): ByteArray? = store.certificates.get(info.serviceId, "emcert_chain")
    }

    /** The protocol version the service's gateway speaks. */
    inner class Versions {
        fun forService(serviceId: String): String =
                store.serviceCache.get(serviceId, "info")?.let { org.json.JSONObject(String(it)).optString("version", "1.0") }
                        ?: "1.0"
    }

    /** The service's keys, one per auth category, as provisioned at signup. */
    inner class Keys {
        fun forCategory(category: String): Key =
                Key(requireNotNull(store.keyPairs.get(info.serviceId, category)) { "No $category key" })
    }

    class Key(@JvmField val bytes: ByteArray)

    /** How long the codes of an offline answer are. */
    inner class OtpSettings {
        val digits: Int
            get() = otpStore.load(info.serviceId).record?.digits ?: 8
    }

    class Categories {
        @JvmField
        val offline = "offline"
    }
}
