/*
 * Builds and holds the one SDK instance per process, reached through init() and get().
 * Construction runs on the caller's thread. It starts the info registry's checks and opens the SDK
 * database. It moves stored keystore entries to the key the platform supports, derives the
 * database key from a stored secret, and wires the DAOs, the message router, the transport and the
 * ConnectionManager together. After that, listener calls change the ListenerRegistry in the
 * companion object, and answer and call-to-action calls post their work to a worker Handler, where
 * ConnectionManager does it. Listeners, the registry and the instance live in the companion
 * object, so setters there work before init().
 */
package com.fensatia.sdk

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.fensatia.sdk.callback.AuthAnswerCallback
import com.fensatia.sdk.callback.ConnectCallback
import com.fensatia.sdk.callback.OtpCallback
import com.fensatia.sdk.callstoaction.CallToAction
import com.fensatia.sdk.callstoaction.CallToActionSyncListener
import com.fensatia.sdk.callstoaction.DeferrableAuthListener
import com.fensatia.sdk.callstoaction.InitiateCallToActionCallback
import com.fensatia.sdk.internal.AndroidKeystoreKey
import com.fensatia.sdk.internal.AppActivationDao
import com.fensatia.sdk.internal.AppPinCallbackAdapter
import com.fensatia.sdk.internal.AuthSecretTransformer
import com.fensatia.sdk.internal.SqlAuthStore
import com.fensatia.sdk.internal.AuthPushHandler
import com.fensatia.sdk.internal.Binder
import com.fensatia.sdk.internal.BundledCertificates
import com.fensatia.sdk.internal.ActionFlow
import com.fensatia.sdk.internal.CallToActionCallback
import com.fensatia.sdk.internal.CallToActionHandler
import com.fensatia.sdk.internal.CallToActionSender
import com.fensatia.sdk.internal.CallToActionType
import com.fensatia.sdk.internal.CertificateDao
import com.fensatia.sdk.internal.CertificateSource
import com.fensatia.sdk.internal.CheckGroups
import com.fensatia.sdk.internal.CompositePushHandler
import com.fensatia.sdk.internal.ConfirmationCache
import com.fensatia.sdk.internal.ConfirmationDao
import com.fensatia.sdk.internal.Connection
import com.fensatia.sdk.internal.CoreConnection
import com.fensatia.sdk.internal.NetworkMonitor
import com.fensatia.sdk.internal.ContextDao
import com.fensatia.sdk.internal.DatabaseKeyManager
import com.fensatia.sdk.internal.DatabaseServiceStore
import com.fensatia.sdk.internal.CertificatePinnedFetcher
import com.fensatia.sdk.internal.UserAgent
import com.fensatia.sdk.internal.PinVerifier
import com.fensatia.sdk.internal.Session
import com.fensatia.sdk.internal.CallToActionAuths
import com.fensatia.sdk.internal.DeviceKeyMaterial
import com.fensatia.sdk.internal.DeviceInfo
import com.fensatia.sdk.internal.DisconnectPushHandler
import com.fensatia.sdk.internal.`Info$OsPrivilege` as OsPrivilege
import com.fensatia.sdk.internal.InteractionCache
import com.fensatia.sdk.internal.InteractionDatabase
import com.fensatia.sdk.internal.KeyPairDao
import com.fensatia.sdk.internal.KeyStoreMigration
import com.fensatia.sdk.internal.TableRegistry
import com.fensatia.sdk.internal.LegacySocketFactoryProvider
import com.fensatia.sdk.internal.ListenerRegistry
import com.fensatia.sdk.internal.LocationTracker
import com.fensatia.sdk.internal.HandlerPoster
import com.fensatia.sdk.internal.MessageRouter
import com.fensatia.sdk.internal.PrivilegeMigration
import com.fensatia.sdk.internal.MigrationException
import com.fensatia.sdk.internal.Notify
import com.fensatia.sdk.internal.NotificationCenter
import com.fensatia.sdk.internal.OfflineAnswerTask
import com.fensatia.sdk.internal.`OfflineAnswerTask$2`
import com.fensatia.sdk.internal.OfflineAuthException
import com.fensatia.sdk.internal.OfflineAuthImpl
import com.fensatia.sdk.internal.OfflineAuthPayloadParser
import com.fensatia.sdk.internal.OfflineAuthValidator
import com.fensatia.sdk.internal.OfflinePinFlow
import com.fensatia.sdk.internal.`OfflinePinFlow$5`
import com.fensatia.sdk.internal.PermissionCheck
import com.fensatia.sdk.internal.PinLengthSpec
import com.fensatia.sdk.internal.PinnedSocketFactoryProvider
import com.fensatia.sdk.internal.PlatformSupport
import com.fensatia.sdk.internal.PushConfigParser
import com.fensatia.sdk.internal.PushConfigServiceImpl
import com.fensatia.sdk.internal.PushConfigStore
import com.fensatia.sdk.internal.PushConfigType
import com.fensatia.sdk.internal.PushConfigValidator
import com.fensatia.sdk.internal.PushDao
import com.fensatia.sdk.internal.PushDecoder
import com.fensatia.sdk.internal.PushHandlerConfig
import com.fensatia.sdk.internal.PushMessageParser
import com.fensatia.sdk.internal.PushMessageRouter
import com.fensatia.sdk.internal.PushPreferences
import com.fensatia.sdk.internal.PushProviderDetector
import com.fensatia.sdk.internal.RegistrationManager
import com.fensatia.sdk.internal.ConnectionManager
import com.fensatia.sdk.internal.mainExecutor
import com.fensatia.sdk.internal.serviceLocator
import com.fensatia.sdk.internal.SdkDatabase
import com.fensatia.sdk.internal.SecretKeyPrivilege
import com.fensatia.sdk.internal.RequestRouter
import com.fensatia.sdk.internal.ForwardSyncPushHandler
import com.fensatia.sdk.internal.PushMessageTypeMapper
import com.fensatia.sdk.internal.SequenceProvider
import com.fensatia.sdk.internal.SmartMessageStatusResolver
import com.fensatia.sdk.internal.SmartMessageStore
import com.fensatia.sdk.internal.SqlEntryStore
import com.fensatia.sdk.internal.SqliteHashStore
import com.fensatia.sdk.internal.ServiceIdEncoder
import com.fensatia.sdk.internal.ServiceLocator
import com.fensatia.sdk.internal.ServiceRequest
import com.fensatia.sdk.internal.ServiceCacheDao
import com.fensatia.sdk.internal.SdkServiceImpl
import com.fensatia.sdk.internal.SealedCipher
import com.fensatia.sdk.internal.ServiceRegistrationDao
import com.fensatia.sdk.internal.ServiceStore
import com.fensatia.sdk.internal.SocketFactoryProvider
import com.fensatia.sdk.internal.SourceLayoutResId
import com.fensatia.sdk.internal.StartupHooks
import com.fensatia.sdk.internal.TransportSecurity
import com.fensatia.sdk.internal.UnrecognizedMessageHandler
import com.fensatia.sdk.internal.SdkLog
import com.fensatia.sdk.internal.`SdkLog$3`
import com.fensatia.sdk.listener.AppMultifactorListener
import com.fensatia.sdk.listener.AppPinListener
import com.fensatia.sdk.listener.AuthListener
import com.fensatia.sdk.listener.ConnectionListener
import com.fensatia.sdk.listener.FingerprintListener
import com.fensatia.sdk.listener.LocationPermissionListener
import com.fensatia.sdk.listener.NotifyListener
import com.fensatia.sdk.listener.OfflineAppPinListener
import com.fensatia.sdk.listener.OtpListener
import com.fensatia.sdk.listener.RegisterListener
import com.fensatia.sdk.listener.TDataListener
import com.fensatia.sdk.push.PushMessageService
import com.fensatia.sdk.push.config.PushConfigService
import com.fensatia.sdk.usernotifications.UserNotificationSyncListener
import java.security.MessageDigest
import java.security.cert.X509Certificate
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger
import app.nativeloader.u

/**
 * The constructor is private, so instances come only from init(), which creates at most one under
 * the class lock. All of its work (database open, keystore access, re-encryption) blocks the
 * thread that calls init().
 */
class TransaktSDK private constructor(context: Context) : Transakt {

    /**
     * A CoreConnection over core. connect(), disconnect() and isConnected() go through it, and
     * getPushMessageService() passes it to the push handlers both as the connection and as the
     * disconnect handler.
     */
    private val connection: Connection
    /**
     * Bound to the worker HandlerThread's looper. sendAuthAnswer, processOfflineAuthAnswer and
     * initiateCallToAction post their bodies here, so they run one at a time, in posting order,
     * off the caller's thread.
     */
    private val handler: Handler
    private val core: ConnectionManager
    /**
     * Assigned before the upgrade block in the constructor, which matters because migrate() reads
     * the registered service IDs from it. getRegisteredServices() reads it too.
     */
    private val serviceRegistry: ServiceStore
    private val looper: Looper
    /**
     * Built on the first call to getPushMessageService() and reused after that.
     */
    private var pushMessageService: PushMessageService? = null
    /**
     * Assigned in the constructor before core is built, so it is set by the time any public method
     * can run.
     */
    private var pushConfigService: PushConfigService? = null

    init {
        val applicationContext = context.applicationContext
        // The registry is kept in the companion object, so getInfo() uses this one once an
        // instance exists. Its check groups run before anything else, without a listener; then,
        // with the remaining count at 1, the legacy group (current) runs.
        registry = createRegistry(applicationContext)
        registry!!.start(null as SourceLayoutResId.Listener?)
        val registry: SourceLayoutResId = TransaktSDK.registry!!
        registry.remaining = AtomicInteger(1)
        registry.current.run(registry.Task(null))

        // Opened before its key is known. The key is installed further down, either right away
        // when no upgrade is needed or only after the re-encryption step.
        val db = SdkDatabase.open(applicationContext)
        val threadName = u.a(926)
        val workerThread = HandlerThread(threadName)
        // The thread is started before its looper is read, because HandlerThread.getLooper() waits
        // for a started thread to prepare its looper and returns null for a thread that is not
        // alive.
        workerThread.start()
        looper = workerThread.looper
        handler = Handler(looper)
        StartupHooks.run()
        PermissionCheck.require(applicationContext, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET)
        val keystorePrefs = TableRegistry(applicationContext)
        val deviceKey = DeviceKeyMaterial.read(applicationContext)
        // The legacy key is the SHA-256 digest of the device key material, so it is always 32
        // bytes whatever the length of that material.
        val legacyPrivilege = SealedCipher(MessageDigest.getInstance("SHA-256").digest(deviceKey))

        // Sync any KeyStore migration based on platform version
        val keystoreNames = keystorePrefs.listTables()
        // These are the table names that filterMatches picks from the current list. processEntries
        // re-keys them when the named keystore is moved.
        val otherKeystores = KeyStoreMigration.filterMatches(keystoreNames)
        // notify starts out describing the "BoundKeystore" entry under the legacy key. On
        // strong-keystore platforms it is replaced below by the "AndroidKeystore" one. Whichever
        // it ends as is handed to core.
        var notify = Notify()
        notify.recordStoreManager = keystorePrefs
        notify.keystoreName = "BoundKeystore"
        notify.privilege = legacyPrivilege
        val keystoreKey = com.fensatia.sdk.internal.Button(ByteArray(16))
        // A leftover "Keystore" table is moved into "BoundKeystore". Then the matching tables are
        // re-keyed from keystoreKey to the legacy key. migrate() is called with the old entry
        // first and the new one second, the same way as in both branches below.
        if (keystoreNames.contains("Keystore")) {
            val keystoreNotify = Notify()
            keystoreNotify.recordStoreManager = keystorePrefs
            keystoreNotify.keystoreName = "Keystore"
            keystoreNotify.privilege = keystoreKey
            KeyStoreMigration.migrate(keystoreNotify, notify)
            KeyStoreMigration.processEntries(keystoreKey, legacyPrivilege, keystorePrefs, otherKeystores)
        }

        // The privilege is chosen in three cases. With no keystore, the legacy key is used. With a
        // strong keystore, the Android keystore key is used, and "BoundKeystore" data moves to it.
        // With a keystore that is not strong, the legacy key is used.
        val sdkInt = Build.VERSION.SDK_INT
        val platform = PlatformSupport(sdkInt)
        val privilege: OsPrivilege
        if (platform.hasKeystore()) {
            // Strong case: for example, a device that has a "BoundKeystore" table from an earlier
            // launch gets its entries moved into "AndroidKeystore". Its other matching tables are
            // re-keyed from the legacy key to the keystore key, and later launches skip this move
            // once the table is gone.
            if (platform.hasStrongKeystore()) {
                val secretKey = AndroidKeystoreKey.getOrCreate()
                val keystorePrivilege = SecretKeyPrivilege(secretKey)
                val currentNames = keystorePrefs.listTables()
                val remainingKeystores = KeyStoreMigration.filterMatches(currentNames)
                notify = Notify()
                notify.recordStoreManager = keystorePrefs
                notify.keystoreName = "AndroidKeystore"
                notify.privilege = keystorePrivilege
                if (currentNames.contains("BoundKeystore")) {
                    val boundNotify = Notify()
                    boundNotify.recordStoreManager = keystorePrefs
                    boundNotify.keystoreName = "BoundKeystore"
                    boundNotify.privilege = legacyPrivilege
                    KeyStoreMigration.migrate(boundNotify, notify)
                    KeyStoreMigration.processEntries(legacyPrivilege, keystorePrivilege, keystorePrefs, remainingKeystores)
                }
                privilege = keystorePrivilege
            } else {
                // Non-strong case with an existing keystore key: data found under
                // "AndroidKeystore" moves back into "BoundKeystore" and is re-keyed to the legacy
                // key. notify keeps its "BoundKeystore" value from above.
                if (AndroidKeystoreKey.exists()) {
                    val secretKey = AndroidKeystoreKey.getOrCreate()
                    val keystorePrivilege = SecretKeyPrivilege(secretKey)
                    val currentNames = keystorePrefs.listTables()
                    val remainingKeystores = KeyStoreMigration.filterMatches(currentNames)
                    val boundNotify = Notify()
                    boundNotify.recordStoreManager = keystorePrefs
                    boundNotify.keystoreName = "BoundKeystore"
                    boundNotify.privilege = legacyPrivilege
                    if (currentNames.contains("AndroidKeystore")) {
                        val androidNotify = Notify()
                        androidNotify.recordStoreManager = keystorePrefs
                        androidNotify.keystoreName = "AndroidKeystore"
                        androidNotify.privilege = keystorePrivilege
                        KeyStoreMigration.migrate(androidNotify, boundNotify)
                        KeyStoreMigration.processEntries(keystorePrivilege, legacyPrivilege, keystorePrefs, remainingKeystores)
                    }
                }
                privilege = legacyPrivilege
            }
        } else {
            privilege = legacyPrivilege
        }

        // Load or create the database key
        val keyProvider = DatabaseKeyManager(keystorePrefs, privilege)
        // The manager's secretKey is set from a stored key when loadKey() finds one. Otherwise
        // generateKey() supplies it, for example on a first launch with nothing stored.
        if (keyProvider.secretKey == null) {
            val key = keyProvider.loadKey()
            keyProvider.secretKey = key ?: keyProvider.generateKey()
        }

        // The database key is the SHA-256 digest of the secret's encoded bytes, not the secret
        // itself.
        val dbKey = keyProvider.secretKey.encoded
        val databaseKey = SealedCipher(MessageDigest.getInstance("SHA-256").digest(dbKey))

        // If the database is already at version 1, its data is under the derived key, so that key
        // is installed at once. Otherwise the data is still under the current key, and the key is
        // swapped only after re-encryption.
        if (!db.needUpgrade(1)) {
            SdkDatabase.setKey(databaseKey)
        }

        // The same bundled certificates feed the pinned socket factory, the certificate fetcher
        // and core.
        val certificates: CertificateSource = BundledCertificates()
        val listenerRegistry = listeners
        val locationPermissionListeners = listenerRegistry.locationPermissionListeners
        val locationTracker = LocationTracker(applicationContext, looper, locationPermissionListeners)
        val deviceProfile = DeviceInfo(applicationContext, platform)
        val transportSecurity = TransportSecurity(deviceProfile)
        val socketFactoryProvider: SocketFactoryProvider
        // On API 21 and above the socket factory gets the bundled certificates to pin. Below that,
        // the legacy provider gets only the transport security settings.
        if (Build.VERSION.SDK_INT >= 21) {
            val pinnedCertificates: List<X509Certificate> = certificates.certificates
            socketFactoryProvider = PinnedSocketFactoryProvider(pinnedCertificates, transportSecurity)
        } else {
            socketFactoryProvider = LegacySocketFactoryProvider(transportSecurity)
        }
        val registrationDao = ServiceRegistrationDao(db)
        val sequenceProvider = SequenceProvider()
        // The registration DAO is shared: the manager, the router and the upgrade list below all
        // use the same instance.
        val registrationManager = RegistrationManager(registrationDao, sequenceProvider)
        val notificationCenter = NotificationCenter()
        val router = MessageRouter(
                applicationContext,
                handler,
                registrationManager,
                registrationDao,
                listenerRegistry,
                notificationCenter
        )
        val connectivity = NetworkMonitor(applicationContext)
        // Two executors: one posts to the worker looper and one to the main looper. core gets
        // both, and connection uses the worker one.
        val workerExecutor = HandlerPoster(handler)
        val mainLooper = Looper.getMainLooper()
        val mainHandler = Handler(mainLooper)
        val mainExecutor = HandlerPoster(mainHandler)
        val authCache = SqlAuthStore(db.db)
        val serviceCache = ServiceCacheDao(db)
        val certificateDao = CertificateDao(db)
        val keyPairDao = KeyPairDao(db)
        // A second database, apart from SdkDatabase, opened with mode 0 (Context.MODE_PRIVATE). No
        // key is applied to it here.
        val interactionDb = context.openOrCreateDatabase("a", 0, null)
        val interactionDatabase = InteractionDatabase(interactionDb)
        val interactionCache = InteractionCache(interactionDatabase)
        // The forward-synced messages are kept beside their read state, in the interaction database.
        val alertCache = SmartMessageStore(SqlEntryStore(interactionDb), SmartMessageStatusResolver(interactionCache))
        val appActivationCache = AppActivationDao(db)
        val pushDao = PushDao(db)
        val confirmationDao = ConfirmationDao(db)
        // Confirmations are read through the interaction cache as well as their own DAO.
        val confirmationCache = ConfirmationCache(confirmationDao, interactionCache)
        val contextCache = ContextDao(db)
        serviceRegistry = DatabaseServiceStore(serviceCache, keyPairDao, authCache, alertCache, certificateDao,
                appActivationCache, pushDao, confirmationCache, contextCache, SqliteHashStore(db.db))

        // Migrate user data as necessary
        if (db.needUpgrade(1)) {
            // migrate() processes the DAOs in this order. A MigrationException from one ends the
            // loop, so the DAOs after it are not called.
            val daos: MutableList<PrivilegeMigration> = ArrayList()
            daos.add(registrationDao)
            daos.add(authCache)
            daos.add(serviceCache)
            daos.add(certificateDao)
            daos.add(keyPairDao)
            migrate(databaseKey, daos)
            // The version is written only after migrate() returns. Because migrate() catches
            // MigrationException itself, this line is reached whether or not every DAO succeeded,
            // and later launches skip the whole block. The new key is installed then, as later
            // launches install it before anything is read.
            db.version = 1
            SdkDatabase.setKey(databaseKey)
        }

        // The push configuration service is built from stored push preferences, a provider
        // detector and a parser, and checked by a validator.
        val pushPreferences = PushPreferences(applicationContext)
        val providerDetector = PushProviderDetector()
        val configParser = PushConfigParser()
        val configStore = PushConfigStore(pushPreferences, providerDetector, configParser)
        val configValidator = PushConfigValidator()
        pushConfigService = PushConfigServiceImpl(configStore, configValidator)
        // core receives the privilege and keystore entry chosen above, and the push config
        // service, which is always assigned by this point. The user certificate is enrolled over
        // the bundled certificates' pinned transport.
        core = ConnectionManager(
                workerExecutor,
                mainExecutor,
                certificates,
                CertificatePinnedFetcher(certificates.certificates, UserAgent(deviceProfile)),
                TransaktSDK.registry,
                getConfig().securityConfig,
                keystorePrefs,
                notify,
                privilege,
                router,
                locationTracker,
                connectivity,
                deviceProfile,
                serviceRegistry as DatabaseServiceStore,
                listenerRegistry,
                pushConfigService,
                interactionCache
        )
        // The public connect and disconnect calls reach core only through this wrapper on the
        // worker executor.
        connection = CoreConnection(workerExecutor, core)
        IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
    }

    // Re-encrypts the stored data of the given DAOs with the new database key
    private fun migrate(newKey: OsPrivilege, daos: List<PrivilegeMigration>) {
        // Holds the same class lock as init(). Because the constructor runs inside init()'s
        // synchronized block on the same thread, re-entering the lock does not block.
        synchronized(TransaktSDK::class.java) {
            // The current key is read before the new one is installed, so each DAO is given the
            // old key, the new key and the service IDs, in that order.
            val currentKey = SdkDatabase.currentKey()
            try {
                // The service IDs are copied into a list once, before any DAO runs, so every DAO
                // sees the same set.
                val serviceIds = serviceRegistry.registrations().serviceIds().toList()
                for (dao in daos) {
                    dao.migrate(currentKey, newKey, serviceIds)
                }
            } catch (ex: MigrationException) {
                // The failure is logged and not rethrown, so the constructor continues and sets
                // the version afterwards.
                SdkLog.log(6, "Migration failed. Will attempt recovery.")
            }
        }
    }

    /**
     * Same as connect(callback) with no callback.
     */
    override fun connect() = connect(null)

    /** The app asks for the connection as an activity of it becomes current: while connected, its
     * state monitor tells the gateway the connection is in use (on the worker, as it sends at once). */
    override fun connect(connectCallback: ConnectCallback?) {
        core.connectionExecutor.post(Runnable { com.fensatia.sdk.internal.AppStateMonitor().handle() })
        connection.connect(connectCallback)
    }

    override fun disconnect() {
        connection.disconnect()
    }

    override fun isConnected(): Boolean = connection.isConnected()

    override fun getConnectionContext(): ConnectionContext? {
        SdkLog.log(3, "getConnectionContext")
        // Returns core's current state. This may be null, as the nullable return type allows.
        return core.connectionState
    }

    override fun getService(forServiceId: String): Service {
        SdkLog.log(3, "getService")
        // Any service ID is accepted. Each call wraps core's listener for that ID in a new
        // SdkServiceImpl.
        return SdkServiceImpl(core.getOrCreateListener(forServiceId))
    }

    @Throws(InvalidQrCodeException::class)
    override fun getServiceForOfflineAuth(otpAuthUri: String): Service {
        // The service ID comes only from the parsed offline payload. For example, a URI that
        // yields an empty ID throws InvalidQrCodeException, while a non-empty ID gives the same
        // result as getService() for that ID.
        val serviceId = OfflineAuthPayloadParser(otpAuthUri).getServiceId()
        if (serviceId.isEmpty()) {
            throw InvalidQrCodeException("Offline auth payload malformed")
        }
        return SdkServiceImpl(core.getOrCreateListener(serviceId))
    }

    override fun getRegisteredServices(): Set<Service> {
        SdkLog.log(3, "getRegisteredServices")
        val services = HashSet<Service>()
        for (serviceId in serviceRegistry.registrations().serviceIds()) {
            services.add(SdkServiceImpl(core.getOrCreateListener(serviceId)))
        }
        // Each call builds new SdkServiceImpl wrappers. The returned set cannot be modified, and it
        // is empty when nothing is registered.
        return Collections.unmodifiableSet(services)
    }

    override fun addListener(connectionListener: ConnectionListener): Transakt {
        SdkLog.log(3, "addConnectionListener")

        // Added listeners go into the group's registered collection, while the static
        // setConnectionListener fills the group's single current slot. So one listener set through
        // the setter and any number added here can coexist. remove() is called on the group
        // itself.
        listeners.connectionListeners.registered.add(connectionListener)

        return this
    }

    override fun removeListener(connectionListener: ConnectionListener): Transakt {
        SdkLog.log(3, "addConnectionListener")

        listeners.connectionListeners.remove(connectionListener)

        return this
    }

    override fun addListener(authListener: AuthListener): Transakt {
        SdkLog.log(3, "addAuthListener")

        // Same pattern as connection listeners: adding puts the listener in registered, and
        // removing calls the group's remove().
        listeners.authListeners.registered.add(authListener)

        return this
    }

    override fun removeListener(authListener: AuthListener): Transakt {
        SdkLog.log(3, "removeAuthListener")

        listeners.authListeners.remove(authListener)

        return this
    }

    override fun addListener(tdataListener: TDataListener): Transakt {
        SdkLog.log(3, "addTDataListener")

        listeners.tDataListeners.registered.add(tdataListener)

        return this
    }

    override fun removeListener(tdataListener: TDataListener): Transakt {
        SdkLog.log(3, "removeTDataListener")

        listeners.tDataListeners.remove(tdataListener)

        return this
    }

    override fun addListener(appPinListener: AppPinListener): Transakt {
        SdkLog.log(3, "addAppPinListener")

        listeners.appPinListeners.registered.add(appPinListener)

        return this
    }

    override fun removeListener(appPinListener: AppPinListener): Transakt {
        SdkLog.log(3, "removeAppPinListener")

        listeners.appPinListeners.remove(appPinListener)

        return this
    }

    override fun addListener(offlineAppPinListener: OfflineAppPinListener): Transakt {
        SdkLog.log(3, "addOfflineAppPinListener")

        listeners.offlineAppPinListeners.registered.add(offlineAppPinListener)

        return this
    }

    override fun removeListener(offlineAppPinListener: OfflineAppPinListener): Transakt {
        SdkLog.log(3, "removeOfflineAppPinListener")

        listeners.offlineAppPinListeners.remove(offlineAppPinListener)

        return this
    }

    override fun addListener(fingerprintListener: FingerprintListener): Transakt {
        SdkLog.log(3, "setFingerprintListener")

        // Fingerprint listeners also have a static setter that fills the group's current slot,
        // apart from the ones added here.
        listeners.fingerprintListeners.registered.add(fingerprintListener)

        return this
    }

    override fun removeListener(fingerprintListener: FingerprintListener): Transakt {
        SdkLog.log(3, "setFingerprintListener")

        listeners.fingerprintListeners.remove(fingerprintListener)

        return this
    }

    override fun addListener(appMultifactorListener: AppMultifactorListener): Transakt {
        SdkLog.log(3, "addAppMultifactorListener")

        listeners.appMultifactorListeners.registered.add(appMultifactorListener)

        return this
    }

    override fun removeListener(appMultifactorListener: AppMultifactorListener): Transakt {
        SdkLog.log(3, "removeAppMultifactorListener")

        listeners.appMultifactorListeners.remove(appMultifactorListener)

        return this
    }

    override fun addListener(callToActionSyncListener: CallToActionSyncListener): Transakt {
        SdkLog.log(3, "addCallToActionSyncListener")

        // Same pattern as the other listener groups.
        listeners.callToActionSyncListeners.registered.add(callToActionSyncListener)

        return this
    }

    override fun removeListener(callToActionSyncListener: CallToActionSyncListener): Transakt {
        SdkLog.log(3, "removeCallToActionSyncListener")

        listeners.callToActionSyncListeners.remove(callToActionSyncListener)

        return this
    }

    override fun addListener(deferrableAuthListener: DeferrableAuthListener): Transakt {
        SdkLog.log(3, "addDeferrableAuthListener")

        listeners.deferrableAuthListeners.registered.add(deferrableAuthListener)

        return this
    }

    override fun removeListener(deferrableAuthListener: DeferrableAuthListener): Transakt {
        SdkLog.log(3, "removeDeferrableAuthListener")

        listeners.deferrableAuthListeners.remove(deferrableAuthListener)

        return this
    }

    override fun addListener(userNotificationListener: UserNotificationSyncListener): Transakt {
        SdkLog.log(3, "addUserNotificationSyncListener")

        listeners.userNotificationSyncListeners.registered.add(userNotificationListener)

        return this
    }

    override fun removeListener(userNotificationListener: UserNotificationSyncListener): Transakt {
        SdkLog.log(3, "removeUserNotificationSyncListener")

        listeners.userNotificationSyncListeners.remove(userNotificationListener)

        return this
    }

    override fun addListener(locationPermissionListener: LocationPermissionListener): Transakt {
        SdkLog.log(3, "addLocationPermissionListener")

        // This is the same group object that the constructor handed to LocationTracker, so
        // listeners added after init() are reached through it.
        listeners.locationPermissionListeners.registered.add(locationPermissionListener)

        return this
    }

    override fun removeListener(locationPermissionListener: LocationPermissionListener): Transakt {
        SdkLog.log(3, "removeLocationPermissionListener")

        listeners.locationPermissionListeners.remove(locationPermissionListener)

        return this
    }

    override fun sendAuthAnswer(auth: Auth?, callback: AuthAnswerCallback?) {
        SdkLog.log(3, "sendAuthAnswer")

        // The checks run on the caller's thread and throw at once. The callback is checked first,
        // so a call with both arguments null reports the missing callback.
        if (callback == null)
            throw IllegalArgumentException(SdkLog.tagged("AuthAnswerCallback not set"))

        // Only Auth objects that are CallToActionType are accepted. A null auth also fails this
        // check.
        if (auth !is CallToActionType)
            throw IllegalArgumentException(SdkLog.tagged("Invalid Auth"))

        // The request is made on the worker thread. The caller returns before it runs.
        handler.post {
            core.requestAuth(auth, callback)
        }
    }

    override fun processOfflineAuthAnswer(auth: Auth?, callback: OtpCallback?) {
        SdkLog.log(3, "processOfflineAuthAnswer")

        if (callback == null)
            throw IllegalArgumentException(SdkLog.tagged("OtpAnswerCallback not set"))

        // Only OfflineAuthImpl is accepted, so an Auth received for an online request is rejected
        // here.
        if (auth !is OfflineAuthImpl)
            throw IllegalArgumentException(SdkLog.tagged("Invalid Auth"))

        handler.post {
            val offlineAuth = auth
            val otpCallback = callback
            val offlineService = core.getOrCreateListener(offlineAuth.serviceId)
            val pushConfigType = PushConfigType(core)
            // validate() returns null when the auth can be answered. Otherwise its error goes to
            // otpCallback.onError at the end of the block, on the worker thread.
            val error = OfflineAuthValidator(pushConfigType).validate(offlineAuth)
            if (error == null) {
                if (offlineAuth.requiresAppPin()) {
                    // Answer needs the app PIN first
                    val pinVerifier = PinVerifier(core)
                    val pinFlow = OfflinePinFlow(Session(core), CallToActionAuths(core.authStore.alerts), pinVerifier)
                    val otpKeys = pinFlow.session.otpKeys()
                    val otpGenerator = AuthSecretTransformer(ServiceIdEncoder.UTF8, offlineAuth)
                    val pinHandler = AppPinCallbackAdapter(pinFlow.prompt, ServiceRequest(SdkServiceImpl(offlineService)),
                            otpGenerator, otpKeys, otpCallback)
                    // The PIN length is the length of the stored secret for the auth's service.
                    // For example, a 6-long secret gives PinLengthSpec(6).
                    val pinLength = otpKeys.keyFor(offlineAuth.serviceId).secret.length
                    val pinLengthSpec = PinLengthSpec(pinLength)
                    // The PIN prompt takes over from here. The OTP reaches otpCallback through the
                    // adapter, not through this method.
                    pinFlow.prompt.show(`OfflinePinFlow$5`(pinFlow, pinLengthSpec, pinHandler))
                    return@post
                }
                // If core has no message tracker, the exception is thrown inside the posted block
                // on the worker thread, not to the caller of processOfflineAuthAnswer.
                core.messageTracker ?: throw OfflineAuthException("Offline Auth cache not initialised")
                val service = SdkServiceImpl(offlineService)
                // Without a PIN the code is derived from the auth, its service and the selected
                // button alone.
                val task = OfflineAnswerTask(service, otpCallback, AuthSecretTransformer(ServiceIdEncoder.UTF8, offlineAuth))
                task.prompt.show(`OfflineAnswerTask$2`(task, task))
                return@post
            }
            otpCallback.onError(SdkServiceImpl(offlineService), error)
        }
    }

    override fun initiateCallToAction(callToAction: CallToAction?, callback: InitiateCallToActionCallback?) {
        SdkLog.log(3, "initiateCallToAction")

        if (callback == null)
            throw IllegalArgumentException(SdkLog.tagged("InitiateCallToActionCallback not set"))

        handler.post {
            val action = callToAction
            val messageHandlers = core.serviceLocator()
            // The result handler is given core's main executor together with the message handlers
            // and the app's callback.
            val resultHandler = CallToActionHandler(messageHandlers, core.mainExecutor(), callback)
            val service = core.getOrCreateListener(action!!.serviceId)
            val callToActions = CallToActionAuths(core.authStore.alerts).callToActions()
            // The action is checked against its service and the stored calls to action. A non-null
            // error is reported to the handler and nothing is sent.
            val error = com.fensatia.sdk.internal.AppPinListener(service, callToActions).check(action)
            if (error != null) {
                resultHandler.onError(action, error)
                return@post
            }
            // Each call builds its own CoreConnection over the current manager instead of
            // reusing this instance's connection.
            val controller = CoreConnection(core.connectionExecutor, ConnectionManager.instance)
            val sender = CallToActionSender(service.callsToAction, callToActions)
            val flow = ActionFlow(callToActions, resultHandler, sender)
            // The action is handed over through the connect callback, so each call to action goes
            // through a connect call on the new controller.
            controller.connect(CallToActionCallback(flow, action))
        }
    }

    override fun getPushMessageService(): PushMessageService {
        if (pushMessageService == null) {
            val messageHandlers = core.serviceLocator()
            val parser = PushMessageParser()
            val secureData = core.secureData
            val disconnectHandler = connection
            // connection fills both the connection and the disconnect-handler slots of the config.
            val config = PushHandlerConfig(messageHandlers, connection, secureData, parser, disconnectHandler)
            val scopedHandlers = arrayListOf(
                    AuthPushHandler(config.secureData, config.handlers, config.connection),
                    DisconnectPushHandler(config.handlers, config.disconnectHandler)
            )
            // The handlers are passed in this order: auth and disconnect pushes grouped first,
            // then unrecognized pushes, then the SDK's own ("fensatia") pushes, routed by sync type.
            val pushHandlers = arrayListOf(
                    CompositePushHandler(scopedHandlers),
                    UnrecognizedMessageHandler(),
                    RequestRouter(listOf(ForwardSyncPushHandler(config.handlers, config.connection, PushMessageTypeMapper())))
            )
            // The router decodes each push with PushDecoder and then uses the handler list in the
            // order given above.
            pushMessageService = PushMessageRouter(PushDecoder(), pushHandlers)
        }
        return pushMessageService!!
    }

    override fun getPushConfigService(): PushConfigService? {
        // Non-null once the constructor has finished, since it is assigned there, even though the
        // declared type allows null.
        return pushConfigService
    }

    companion object {
        /**
         * Volatile so the unlocked first check in init() sees an instance fully published by
         * another thread.
         */
        @Volatile
        private var instance: TransaktSDK? = null

        /**
         * Created with the class, before any instance exists, so listener setters and adds work
         * before init().
         */
        private val listeners = ListenerRegistry()
        /**
         * Set by the constructor. getInfo() uses it when present and otherwise builds a temporary
         * one.
         */
        private var registry: SourceLayoutResId? = null

        /**
         * The SDK is a singleton that can be initialized with this function.
         *
         * @param application The application context
         * @return A Transakt instance
         */
        @JvmStatic
        fun init(application: Application?): TransaktSDK {
            if (application == null) {
                throw NullPointerException("'application' must not be null")
            }
            // The permission check runs on every call, even when the instance already exists, and
            // before the lock is taken.
            PermissionCheck.require(application, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET)
            // Double-checked creation: the unlocked check avoids the lock once an instance exists,
            // and the check under the lock stops two threads from each building one.
            if (instance == null) {
                synchronized(TransaktSDK::class.java) {
                    if (instance == null) {
                        instance = TransaktSDK(application)
                    }
                }
            }
            // Later calls return the first instance and do not use the application passed in.
            return instance!!
        }

        /**
         * Get the SDK instance. Fails if [init] has not been called.
         *
         * @return A Transakt instance
         */
        @JvmStatic
        fun get(): TransaktSDK {
            if (instance == null) {
                throw RuntimeException("You must call TransaktSDK.init() before use")
            }
            // get() only reads the instance and never creates it.
            return instance!!
        }

        @JvmStatic
        fun setLogger(logger: Logger) {
            SdkLog.log(3, "setLogger")

            SdkLog.logger = logger
        }

        @JvmStatic
        fun getLogger(): Logger {
            SdkLog.log(3, "getLogger")

            // A default logger is installed on first read when none was set. A later setLogger()
            // replaces it.
            if (SdkLog.logger == null) {
                SdkLog.logger = `SdkLog$3`()
            }
            return SdkLog.logger
        }

        @JvmStatic
        fun setConnectionListener(connectionListener: ConnectionListener) {
            SdkLog.log(3, "setConnectionListener")

            // Fills the single current slot, so a second call replaces the first listener rather
            // than adding to it.
            listeners.connectionListeners.current = connectionListener
        }

        @JvmStatic
        fun setRegisterListener(registerListener: RegisterListener) {
            SdkLog.log(3, "setRegisterListener")

            // The register, notify and OTP listeners are single fields, so setting one again
            // replaces the previous value.
            listeners.registerListener = registerListener
        }

        @JvmStatic
        fun setNotifyListener(notifyListener: NotifyListener) {
            SdkLog.log(3, "setNotifyListener")

            listeners.notifyListener = notifyListener
        }

        @JvmStatic
        fun setOtpListener(otpListener: OtpListener) {
            SdkLog.log(3, "setOtpListener")

            listeners.otpListener = otpListener
        }

        @JvmStatic
        fun setFingerprintListener(fingerprintListener: FingerprintListener) {
            SdkLog.log(3, "setFingerprintListener")

            listeners.fingerprintListeners.current = fingerprintListener
        }

        @JvmStatic
        fun getInfo(): Info {
            SdkLog.log(3, "getInfo")

            // The security configuration comes from getConfig(), the same source the constructor
            // uses for core.
            val config = getConfig().securityConfig

            return when (registry) {
                // Before init(), each call builds a new registry with a null context. Its checks
                // are not started here, unlike in the constructor.
                null -> Binder(createRegistry(null), config)
                else -> Binder(registry, config)
            }
        }

        @JvmStatic
        fun getConfig(): Config {
            SdkLog.log(3, "getConfig")

            // Delegates to ConnectionManager's static getAuthListener(), which the constructor
            // also calls before its own manager exists.
            return ConnectionManager.getAuthListener()
        }

        /**
         * Creates the info registry with its legacy group and its two check groups for the given
         * context.
         *
         * @param context The application context, or null
         * @return The new registry
         */
        private fun createRegistry(context: Context?): SourceLayoutResId {
            // Builds the registry's legacy group and its root and additional check groups, each
            // keyed by its own name. A null context is allowed for use before init.
            return SourceLayoutResId().apply {
                current = CheckGroups.legacyChecks(context)
                val primary = CheckGroups.rootChecks(context)
                // Entries are keyed by group name, so if the additional group has the same name as
                // the root group, it replaces it.
                entries.put(primary.name, primary)
                CheckGroups.additionalChecks(context).let {
                    entries.put(it.name, it)
                }
            }
        }
    }
}
