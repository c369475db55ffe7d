/*
 * Owns the SDK's single gateway session and the services that share it. The constructor loads or
 * creates the AES and RSA keys and builds the stores' helpers and the AuthReceiver channel.
 * connectAttempts holds how far the connect sequence has got, stage 0 to 4, and checkLevel reads
 * it for each decision. updateState starts or joins a connect, queuing callers' callbacks in
 * CallbackList until a flow step answers them. Channel events and StateListener's network reports
 * lead to onConnectionLost, which schedules a reconnect while the action is CONNECTING. Auth
 * requests pass validate and then reach the service's cached OfflineAppPinListener.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import app.nativeloader.u;

public class ConnectionManager implements ChallengeManager, RouterConnection {

    /**
     * Wait before the reconnect task restarts a lost connection: 5 s, that is, 5000 ms.
     */
    static final long RECONNECT_DELAY = TimeUnit.SECONDS.toMillis(5L);
    /**
     * Grace period after the network reports no connection before queued connects fail with
     * SDK_NO_DATA: 3000 ms.
     */
    private static final long RETRY_DELAY = TimeUnit.SECONDS.toMillis(3L);

    /**
     * Overwritten by each constructor call, so this field and getInstance give the manager built
     * last.
     */
    public static ConnectionManager instance;

    private static AuthListener authListener;

    /**
     * Creates the listener on the first call and returns that same one afterwards; the constructor
     * does the same lazy creation before reading its security config and access point.
     */
    public static AuthListener getAuthListener() {
        if (authListener == null) {
            authListener = new AuthListener();
        }

        return authListener;
    }

    /**
     * One listener per service id, read and filled only inside getOrCreateListener under the
     * ConnectionManager.class lock; an entry is added only when absent, so repeated lookups return
     * the same object.
     */
    private final Map<String, OfflineAppPinListener> pinListeners = new HashMap<>();
    /**
     * Poster that app-facing callbacks run through: connect outcomes, disconnect notices and
     * unregister notices.
     */
    public final RunnablePoster handler;
    /**
     * Runs StateListener's network-change handling; it is also passed to the reconnect handlers
     * and the auth helpers.
     */
    public final RunnablePoster connectionExecutor;
    final ClientInfo connectionListener;
    final SourceLayoutResId sdkSettings;
    final com.fensatia.sdk.SecurityConfig securityConfig;
    final TimeStepper pinStore;
    final Info$OsPrivilege validationInfo;
    private final Authenticator authenticator;
    private final LocationTracker selector;
    private final NetworkMonitor networkMonitor;
    public final DatabaseServiceStore authStore;
    public final ListenerRegistry userNotifications;
    public final OfflineAuthCache messageTracker;
    final SecureKeyStore keyHolder;
    public final com.fensatia.sdk.SecureData secureData;
    final InteractionCache pinListenerSettings;
    final AuthReceiver authReceiver;
    final SecurityConfig config;
    public final InitiateCallToActionCallback ctaCallback;
    final AuthCategory$Companion companion;
    final DeviceCheckRequest authSuccessProcessor;
    final Service service;
    public final ConnectionState connectionState;
    public final DisconnectedCallback disconnectedCallback;
    final ReconnectTrigger reconnectTrigger;
    final com.fensatia.sdk.push.config.PushConfigService pushConfigService;
    final com.fensatia.sdk.callback.ConnectCallback connectCallback;
    /**
     * Connect stage: 0 none, 1 channel ready, 2 and 3 set by connect-flow steps (3 meaning
     * connected), 4 after the push step. It is read and set from timer tasks, the executor and
     * channel callbacks.
     */
    final AtomicInteger connectAttempts = new AtomicInteger(0);
    /**
     * Last network state seen. updateState sets it from the monitor and StateListener flips it,
     * comparing each report against it so that it acts only on a change.
     */
    private boolean networkAvailable;

    /**
     * Single timer thread that runs both the reconnect task and the no-data timeout.
     */
    final Timer timer = new Timer(u.a(51));

    /**
     * At most one reconnect is pending: each path that schedules or drops one cancels and nulls
     * the old task first.
     */
    TimerTask reconnectTask;
    /**
     * Pending no-data timeout from StateListener, cancelled when a later report says the network
     * is connected again.
     */
    private TimerTask timeoutTask;

    public ConnectionManager(RunnablePoster connectionExecutor,
                             RunnablePoster handler,
                             CertificateSource certificateProvider,
                             HttpTransport integrityPolicy,
                             SourceLayoutResId sdkSettings,
                             com.fensatia.sdk.SecurityConfig securityConfig,
                             TimeStepper pinStore,
                             Notify notify,
                             Info$OsPrivilege validationInfo,
                             Authenticator authenticator,
                             LocationTracker selector,
                             NetworkMonitor networkMonitor,
                             ClientInfo listener,
                             DatabaseServiceStore authStore,
                             ListenerRegistry userNotifications,
                             com.fensatia.sdk.push.config.PushConfigService pushConfigService,
                             InteractionCache pinListenerSettings
    ) {
        this.connectCallback = new CallbackList();
        this.connectionState = new ConnectionState();
        instance = this;
        this.handler = handler;
        this.connectionExecutor = connectionExecutor;
        this.connectionListener = listener;
        this.sdkSettings = sdkSettings;
        this.securityConfig = securityConfig;
        this.pinStore = pinStore;
        this.validationInfo = validationInfo;
        this.authenticator = authenticator;
        this.selector = selector;
        this.networkMonitor = networkMonitor;
        this.authStore = authStore;
        this.userNotifications = userNotifications;
        this.pushConfigService = pushConfigService;
        this.pinListenerSettings = pinListenerSettings;
        SecureDataConnector connector = new SecureDataConnector(this);
        networkMonitor.registerListener(new StateListener());
        CertificateCallbackStore serviceStore = this.authStore;
        DeviceCheckRequest.ActionHandler binding = new DeviceCheckRequest.ActionHandler(this, serviceStore);
        // The shared AuthListener supplies the security config handed to DeviceCheckRequest; it is
        // created here if getAuthListener was never called.
        if (authListener == null) authListener = new AuthListener();
        com.fensatia.sdk.SecurityConfig sdkSecurityConfig = authListener.getSecurityConfig();
        this.authSuccessProcessor = new DeviceCheckRequest(binding, sdkSettings, sdkSecurityConfig, listener, serviceStore, pushConfigService);
        AuthCategory$Companion callback;

        // A StoreException from building the companion aborts construction as an unchecked
        // RuntimeException.
        try {
            callback = new AuthCategory$Companion(notify);
        } catch (StoreException e) {
            throw new RuntimeException(e);
        }

        this.companion = callback;
        this.service = new Service(companion);
        this.messageTracker = new OfflineAuthCache(null);
        AuthListeners messageListener = userNotifications.authListeners;
        OfflineAuthDispatcher dispatcher = new OfflineAuthDispatcher(messageListener, handler);
        ServiceLocator pinChangeCallback = new ServiceLocator(connector);
        DefaultOfflineAuthProcessor router = new DefaultOfflineAuthProcessor(dispatcher, pinChangeCallback, this.messageTracker);
        // One SecureRandom feeds the AES-GCM helper, the RSA-OAEP helper and the AES key generator
        // below.
        SecureRandom random = AuthCategory.getRandom();
        AesGcmHelper setupInitiator = new AesGcmHelper(random);
        RsaOaepHelper pinDeleteCallback = new RsaOaepHelper(random);
        this.keyHolder = new SecureKeyStore(pinStore, validationInfo);
        final AuthCategory$Companion authCategory = this.companion;
        // The AES key is loaded from the key store first; a new one is made only when none is
        // stored.
        keyHolder.aesKey = keyHolder.getAesKey();

        if (keyHolder.aesKey == null) {
            // A new 256-bit AES key is saved, encoded, under aesKeyLabel so the next start loads
            // the same key. Any failure to generate or store it aborts construction.
            try {
                KeyGenerator keyGen = KeyGenerator.getInstance("AES");
                keyGen.init(256, setupInitiator.random);
                keyHolder.aesKey = keyGen.generateKey();
                SecretKey secretKey = keyHolder.aesKey;
                KeyRecordStore store = keyHolder.config;
                StoreKey key = SecureKeyStore.aesKeyLabel;
                byte[] encoded = secretKey.getEncoded();
                store.setKeyData(key, new KeyData(encoded));
            } catch (NoSuchAlgorithmException | StoreException | IOException e) {
                throw new RuntimeException("Cannot generate aes key");
            }
        }

        // A stored RSA pair counts keyLatch down at once; without one, a 2048-bit pair is
        // generated on its own thread so the constructor does not wait for it.
        keyHolder.rsaKeyPair = keyHolder.loadRsaKeyPair();
        if (keyHolder.rsaKeyPair == null) {
            KeyGenerationTask tokenGenerationRunnable = new KeyGenerationTask(keyHolder, new RsaKeyGenParams(RsaOaepHelper.getChallenge, pinDeleteCallback.valueOf, 2048));
            new Thread(tokenGenerationRunnable, "TransaktGenerationThread").start();
        } else {
            keyHolder.keyLatch.countDown();
        }

        AesGcmCipher publicKeyGetter = new AesGcmCipher(setupInitiator);
        EncryptKeySupplier encryptKeySupplier = new EncryptKeySupplier(this.authStore, publicKeyGetter);
        SigningStep decryptKeySupplier = new SigningStep(keyHolder, pinDeleteCallback);
        this.secureData = new DefaultSecureData(setupInitiator, encryptKeySupplier, decryptKeySupplier, connector, router);

        String listenerName = listener.getPath();
        CallToActionSyncListener callToActionSyncListener = new CallToActionSyncListener(listenerName);
        this.config = new SecurityConfig(callToActionSyncListener, this.service, certificateProvider, integrityPolicy);

        DeferrableAuth deferrableAuth = new DeferrableAuth(pinStore, validationInfo);
        // The auths go to the app's auth and deferrable auth listeners, by the auth's category.
        DeferrableAuthListener deferrableAuthListener = new DeferrableAuthListener(this, connectionExecutor, handler, this.service, pinStore, validationInfo, listener, userNotifications);
        this.ctaCallback = new InitiateCallToActionCallback(deferrableAuthListener, deferrableAuth);

        this.authReceiver = new AuthReceiver(this.authSuccessProcessor, authCategory, this.service, this.config);

        StringBuilder stringBuilder = new StringBuilder("esocket://");
        if (authListener == null) authListener = new AuthListener();
        String prefix = authListener.accessPoint;
        String serviceId = listener.getHost();
        StringBuilder host = new StringBuilder();
        if (prefix != null) {
            host.append(prefix).append(".");
        }

        String address = stringBuilder.append(host.append(serviceId).toString()).toString();
        // The address is queued on the channel's commands before the channel is ever started.
        this.authReceiver.commands.addElement(address);
        authenticator.AppMultifactor();
        PinVerificationFailureHandler pinVerificationFailureHandler = new PinVerificationFailureHandler(this);
        ReconnectHandler reconnectHandler = new ReconnectHandler(connectionExecutor, this);
        // The disconnected callback and reconnectTrigger each get their own ReconnectHandler over
        // the same executor and manager.
        this.disconnectedCallback = new DefaultDisconnectedCallback(selector, this.service, pinVerificationFailureHandler, reconnectHandler);
        this.reconnectTrigger = new ReconnectHandler(connectionExecutor, this);
    }

    /**
     * Returns the manager built last, or null before any has been built.
     */
    static ConnectionManager getInstance() {
        return instance;
    }

    // RouterConnection: the names its callers use for this manager's own.
    @Override
    public final void transition(com.fensatia.sdk.ConnectionContext.Action action, com.fensatia.sdk.ConnectionContext.Event event,
                                 com.fensatia.sdk.callback.ConnectCallback callback) {
        updateState(action, event, callback);
    }

    @Override
    public final void transition(com.fensatia.sdk.ConnectionContext.Action action, com.fensatia.sdk.ConnectionContext.Event event) {
        disconnect(action, event);
    }

    @Override
    public final boolean isConnected() {
        return hasActiveConnection();
    }

    @Override
    public final GatewayConnection getGatewayConnection(String serviceId) {
        return getOrCreateListener(serviceId);
    }

    /**
     * Queue of connect callbacks waiting for the current connect to finish, installed as
     * connectCallback. Each outcome removes every queued callback before posting its answer to the
     * handler, so each caller hears once and callbacks added later wait for the next outcome.
     */
    final class CallbackList implements com.fensatia.sdk.callback.ConnectCallback {
        final Collection<com.fensatia.sdk.callback.ConnectCallback> callbacks = new ArrayList<>();

        @Override
        public final void onSuccess() {
            Iterator<com.fensatia.sdk.callback.ConnectCallback> callbackIterator = callbacks.iterator();
            while (callbackIterator.hasNext()) {
                final com.fensatia.sdk.callback.ConnectCallback callback = callbackIterator.next();
                callbackIterator.remove();

                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        callback.onSuccess();
                    }
                });
            }
        }

        @Override
        public final void onError(final com.fensatia.sdk.Error error) {
            Iterator<com.fensatia.sdk.callback.ConnectCallback> callbackIterator = callbacks.iterator();
            while (callbackIterator.hasNext()) {
                final com.fensatia.sdk.callback.ConnectCallback callback = callbackIterator.next();
                callbackIterator.remove();

                handler.post(new ConnectionManager$CallbackList$4(this, callback, error));
            }
        }
    }

    /**
     * Called when the channel stops and from onConnectionLost. After an explicit disconnect the
     * action is cleared, which keeps onConnectionLost from scheduling a reconnect. Listeners hear
     * onDisconnected only if the stage was 3 or more, and the stage returns to 0 either way.
     */
    final synchronized void notifyDisconnected() {
        if (connectionState.getEvent() == com.fensatia.sdk.ConnectionContext.Event.DISCONNECT_CALLED) {
            connectionState.action = com.fensatia.sdk.ConnectionContext.Action.NO_ACTION;
        }

        if (hasActiveConnection()) {
            connectAttempts.set(0);
            SdkLog.getAuthId(3, "onDisconnected");
            final com.fensatia.sdk.listener.ConnectionListener valueOf = userNotifications.connectionListeners;

            if (valueOf != null) {
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        valueOf.onDisconnected(connectionState);
                    }
                });
            }
        }

        connectAttempts.set(0);
    }

    @Override
    public final OfflineAppPinListener getOrCreateListener(final String serviceId) {
        OfflineAppPinListener offlineAppPinListener;
        synchronized (ConnectionManager.class) {
            offlineAppPinListener = pinListeners.get(serviceId);
            if (offlineAppPinListener == null) {
                boolean loadFailed = false;
                TrustedCertificateCallback trustedCertificateCallback = null;
                try {
                    trustedCertificateCallback = authStore.getServiceCache().entry(serviceId);
                } catch (org.json.JSONException e) {
                    loadFailed = true;
                }
                if (trustedCertificateCallback == null) {
                    trustedCertificateCallback = new TrustedCertificateCallback();
                    trustedCertificateCallback.id = serviceId;
                }

                offlineAppPinListener = new OfflineAppPinListener(
                        this,
                        authReceiver,
                        authStore,
                        trustedCertificateCallback,
                        service,
                        companion,
                        config,
                        sdkSettings,
                        securityConfig,
                        new FingerprintListener$Reason(serviceId, pinStore, validationInfo),
                        authenticator,
                        secureData,
                        keyHolder,
                        handler,
                        connectionListener,
                        userNotifications,
                        loadFailed,
                        pinListenerSettings
                        );
                pinListeners.put(serviceId, offlineAppPinListener);
            }
        }
        return offlineAppPinListener;
    }

    final List<PendingRequest> getRequests(Object key) {
        return getRequests(key, null);
    }

    /**
     * Takes the channel's requests for the key and passes value to each through valueOf before
     * returning them; value is null in the one-argument form.
     */
    final List<PendingRequest> getRequests(Object key, Object value) {
        List<PendingRequest> requests = authReceiver.getAuthId(key);
        Iterator<PendingRequest> iterator = requests.iterator();
        while (iterator.hasNext()) {
            iterator.next().valueOf(value);
        }
        return requests;
    }

    /**
     * The listener is fetched, or created, before the service's records are removed, so the
     * unregister notice still has it, and it stays in pinListeners. Records go from the service
     * cache, key pairs, certificates, activations, pushes, contexts, alerts and confirmations.
     */
    final void processCallback(TrustedCertificateCallback trustedCertificateCallback) {
        OfflineAppPinListener orCreateListener = getOrCreateListener(trustedCertificateCallback.id);
        // Clears the service id from each data store in turn (its OTP state is kept in the service
        // cache, its em-certificate with the certificates).
        authStore.getServiceCache().removeService(trustedCertificateCallback.id);
        authStore.getKeyPairs().removeService(trustedCertificateCallback.id);
        authStore.getCertificates().removeService(trustedCertificateCallback.id);
        authStore.getAppActivations().removeService(trustedCertificateCallback.id);
        authStore.getPushes().removeService(trustedCertificateCallback.id);
        authStore.getContexts().removeService(trustedCertificateCallback.id);
        authStore.getAlerts().removeByService(trustedCertificateCallback.id);
        authStore.getConfirmations().getConfirmations().removeService(trustedCertificateCallback.id);
        final OfflineAppPinListener offlineAppPinListener = orCreateListener;
        // Marking the listener not ready and sending the unregister notice happen later on the
        // handler, after the stores have been cleared.
        handler.post(new Runnable() {
            @Override
            public final void run() {
                offlineAppPinListener.ready = false;
                SdkLog.getAuthId(3, u.a(750));
                com.fensatia.sdk.listener.RegisterListener registerListener = userNotifications.registerListener;

                if (registerListener != null) {
                    registerListener.onUnregister(new SdkServiceImpl(offlineAppPinListener));
                }
            }
        });
    }

    /**
     * For each service id in the cache, the listener is fetched or created and its start task runs
     * at once on the calling thread, one service after another.
     */
    final void processAll() {
        Iterator<String> iterator = authStore.getServiceCache().serviceIds().iterator();
        while (iterator.hasNext()) {
            getOrCreateListener(iterator.next()).startTask().run();
        }
    }

    /** Where the services stand against the service manager's list (DeviceCheckRequest sets it). */
    volatile SyncStatus servicesSync;

    /**
     * servicesSync is volatile, so other threads see the status set here without locking.
     */
    final void getAuthId(SyncStatus status) {
        this.servicesSync = status;
    }

    /**
     * Asks the gateway's service manager for one service's info or, with no service, for the
     * registered services (the requests DeviceCheckRequest builds): a request waiting on the
     * channel under the path.
     */
    final void values(final String path, final TrustedCertificateCallback service) {
        // The request waits under path as its lock and is always ready. Its payload is built from
        // authSuccessProcessor on each getPayload call, from the service record when one is given
        // and from the certificates otherwise.
        authReceiver.submit(new PendingRequest(null) {
            @Override
            Object getPayload() {
                return service != null ? authSuccessProcessor.valueOf(service) : authSuccessProcessor.encodeCertificates();
            }

            @Override
            Object getLock() {
                return path;
            }

            @Override
            boolean isReady() {
                return true;
            }
        });
    }

    @Override
    public final void requestAuth(CallToActionType callToActionType, com.fensatia.sdk.callback.AuthAnswerCallback authAnswerCallback) {
        OfflineAppPinListener orCreateListener = getOrCreateListener(callToActionType.getServiceId());
        TrackedAuthAnswerCallback trackedCallback = new TrackedAuthAnswerCallback(authAnswerCallback, orCreateListener.info.serviceId);
        com.fensatia.sdk.callstoaction.CallToActionSyncListener updateListener = userNotifications.callToActionSyncListeners;
        com.fensatia.sdk.Error authId = validate(callToActionType);
        if (authId != null) {
            ctaCallback.handle(new InitiateCallToActionCallback.Answer(callToActionType, trackedCallback, authId));
            return;
        }
        if (callToActionType.hasEnabledChallenge()) {
            authenticator.valueOf(callToActionType, trackedCallback, ctaCallback, config);
            return;
        }
        if (!callToActionType.isSelectionConfirmed()) {
            if (callToActionType.isSyncReady() && updateListener != null) {
                UpdateRequest updateRequest = new UpdateRequest(trackedCallback, updateListener, callToActionType,
                        ctaCallback, connectionExecutor, handler);
                // The update request is kept on the call-to-action before it is started.
                callToActionType.updateHandler = updateRequest;
                updateRequest.AppMultifactor();
                return;
            }
            ctaCallback.handle(new InitiateCallToActionCallback.Answer(callToActionType, trackedCallback));
            return;
        }
        performAuth(callToActionType, trackedCallback);
    }

    // Stage 0 asks whether any stage has been reached; any other stage whether it has not been reached yet.
    boolean checkLevel(final int level) {
        // At stage 2, checkLevel(3) is true, checkLevel(2) false and checkLevel(0) true; at stage
        // 0, checkLevel(0) is false and checkLevel(1) true.
        final int current = this.connectAttempts.get();
        if (level == 0 && current != 0) {
            return true;
        }
        return level > current;
    }

    /**
     * Push-originated requests wait until the service's listener is ready; others start the
     * passcode flow at once.
     */
    private void performAuth(final CallToActionType callToActionType, final com.fensatia.sdk.callback.AuthAnswerCallback authAnswerCallback) {
        PasscodeEnteredListener passcodeEnteredListener = new PasscodeEnteredListener(handler, connectionExecutor);
        com.fensatia.sdk.listener.AppMultifactorListener promptListener = userNotifications.appMultifactorListeners;
        final GettingStartedSync getStart = new GettingStartedSync(passcodeEnteredListener, authStore, ctaCallback, promptListener);
        OfflineAppPinListener orCreateListener = getOrCreateListener(callToActionType.getServiceId());
        if (callToActionType.fromPush) {
            orCreateListener.whenReady(new ReadyCallback() {
                @Override
                public final void values() {
                    getStart.AppMultifactor(callToActionType, authAnswerCallback);
                }
            });
            return;
        }
        getStart.AppMultifactor(callToActionType, authAnswerCallback);
    }

    /**
     * A type that is ready and can submit passes the first check even while disconnected. After
     * that, an invalid action gives SERVICE_UNREGISTERED, no selected button gives
     * AUTH_NO_BUTTON_SELECTED, and a button that needs a PIN but has none gives AUTH_NO_PIN_SET.
     * Null means the request may proceed.
     */
    private com.fensatia.sdk.Error validate(CallToActionType callToActionType) {
        com.fensatia.sdk.Button buttons = callToActionType.getSelectedButton();
        if (!isTypeReady(callToActionType) && !hasActiveConnection()) {
            return com.fensatia.sdk.Error.SDK_DISCONNECTED;
        }

        if (!callToActionType.isActionValid()) {
            return com.fensatia.sdk.Error.SERVICE_UNREGISTERED;
        }

        if (buttons != null) {
            if (buttons.isPinRequired() && buttons.getPin() == null) {
                return com.fensatia.sdk.Error.AUTH_NO_PIN_SET;
            }
            return null;
        }

        return com.fensatia.sdk.Error.AUTH_NO_BUTTON_SELECTED;
    }

    private static boolean isTypeReady(CallToActionType callToActionType) {
        return callToActionType.isReady() && callToActionType.canSubmit();
    }

    @Override
    public final void updateState(com.fensatia.sdk.ConnectionContext.Action action,
                                  com.fensatia.sdk.ConnectionContext.Event event,
                                  final com.fensatia.sdk.callback.ConnectCallback connectCallback) {
        ConnectionState state = this.connectionState;
        state.action = action;
        state.event = event;

        networkAvailable = networkMonitor.isNetworkAvailable();

        if (!networkAvailable) {
            this.connectionState.event = com.fensatia.sdk.ConnectionContext.Event.NO_DATA;
            if (connectCallback != null) {
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        connectCallback.onError(com.fensatia.sdk.Error.SDK_NO_DATA);
                    }
                });
            }
            return;
        }
        // Stage 0: no connect is running, so the caller is queued and a fresh sequence starts,
        // with enrolment first and the channel restart after it.
        if (checkLevel(1)) {
            authReceiver.getNameValues();
            CallbackList callbackList = (CallbackList) this.connectCallback;
            if (connectCallback != null) {
                callbackList.callbacks.add(connectCallback);
            }
            new ConnectionManager$11(this).getCategory().AppMultifactor(new ConnectionManager$13(this)).run();
            return;
        }
        // Stages 1 and 2: a connect is under way, so the caller only joins the queue and is
        // answered with everyone else.
        if (checkLevel(3)) {
            CallbackList callbackList2 = (CallbackList) this.connectCallback;
            if (connectCallback != null) {
                callbackList2.callbacks.add(connectCallback);
            }
            return;
        }
        // Stage 3 or more: already connected, so the action is cleared and the caller succeeds at
        // once on the handler.
        this.connectionState.action = com.fensatia.sdk.ConnectionContext.Action.NO_ACTION;
        if (connectCallback != null) {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    connectCallback.onSuccess();
                }
            });
        }
    }

    /**
     * Records the action and event, and an explicit disconnect before any stage clears the action.
     * Any pending reconnect is cancelled between the two channel calls.
     */
    public final void disconnect(com.fensatia.sdk.ConnectionContext.Action action,
                                 com.fensatia.sdk.ConnectionContext.Event event) {
        ConnectionState state = this.connectionState;
        state.action = action;
        state.event = event;
        // checkLevel(1) holds only at stage 0.
        if (checkLevel(1) && event == com.fensatia.sdk.ConnectionContext.Event.DISCONNECT_CALLED) {
            this.connectionState.action = com.fensatia.sdk.ConnectionContext.Action.NO_ACTION;
        }
        // One session carries every service's requests: the services have no channel of their own
        // to end.
        authReceiver.getCategory();
        if (reconnectTask != null) {
            reconnectTask.cancel();
            reconnectTask = null;
        }
        authReceiver.getNameValues();
    }

    @Override
    public final boolean hasActiveConnection() {
        return !checkLevel(3);
    }

    // Stages of the connect sequence; each condition decides whether the step after it runs.
    final FlowStep buildConnectFlow() {
        return new FlowBuilder(this, connectCallback, handler).getAuthId(new ConnectionManager$9(this))
                .AppMultifactor(new ConnectionManager$8(this)).AppMultifactor(new SessionSetupStep(this))
                .getAuthId(new ConnectionManager$2(this))
                .AppMultifactor(new ConnectionManager$1(this))
                .AppMultifactor(handler).AppMultifactor(new PostConnectStep(this))
                .getAuthId(new ConnectionManager$3(this)).AppMultifactor(new ConnectionManager$4(this));
    }

    /**
     * Unless disconnect was explicitly called, the state becomes CONNECTING with RECONNECT. Queued
     * callbacks then fail with CONNECTION_FAILED, notifyDisconnected runs and any old reconnect is
     * dropped. A new one is scheduled 5 s out only if the action is still CONNECTING. After
     * DISCONNECT_CALLED, notifyDisconnected clears the action, so no reconnect is scheduled.
     */
    final void onConnectionLost() {
        if (connectionState.getEvent() != com.fensatia.sdk.ConnectionContext.Event.DISCONNECT_CALLED) {
            ConnectionState state = this.connectionState;
            state.action = com.fensatia.sdk.ConnectionContext.Action.CONNECTING;
            state.event = com.fensatia.sdk.ConnectionContext.Event.RECONNECT;
        }
        connectCallback.onError(com.fensatia.sdk.Error.CONNECTION_FAILED);
        notifyDisconnected();
        if (reconnectTask != null) {
            reconnectTask.cancel();
            reconnectTask = null;
        }
        if (connectionState.getAction() == com.fensatia.sdk.ConnectionContext.Action.CONNECTING) {
            reconnectTask = new ConnectionManager$14(this);
            timer.schedule(reconnectTask, RECONNECT_DELAY);
        }
    }

    /**
     * Drops a pending reconnect; the channel calls this when it becomes ready.
     */
    final void cancelReconnect() {
        if (reconnectTask != null) {
            reconnectTask.cancel();
            reconnectTask = null;
        }
    }

    /**
     * Network reports are ignored while the manager is neither connecting nor connected, and the
     * rest are handled on connectionExecutor. Only a change against networkAvailable counts, so a
     * repeated report does nothing.
     */
    final class StateListener implements NetworkMonitor.Listener {

        @Override
        public final void onNetworkChanged(final boolean dropped, final boolean connected) {
            if (connectionState.getAction() != com.fensatia.sdk.ConnectionContext.Action.CONNECTING
                    && !hasActiveConnection()) {
                return;
            }

            connectionExecutor.post(new Runnable() {
                @Override
                public final void run() {
                    // A drop while the network is believed up fails queued connects at once and
                    // disconnects, leaving the action CONNECTING so the network's return
                    // reconnects.
                    if (dropped && networkAvailable) {
                        networkAvailable = false;
                        connectCallback.onError(com.fensatia.sdk.Error.SDK_NO_DATA);
                        disconnect(com.fensatia.sdk.ConnectionContext.Action.CONNECTING,
                                com.fensatia.sdk.ConnectionContext.Event.NO_DATA);
                        return;
                    }
                    // No connection while the network is believed up starts the 3 s grace timeout
                    // instead of failing at once.
                    if (!connected && networkAvailable) {
                        networkAvailable = false;
                        timeoutTask = new ConnectionManager$StateListener$4(StateListener.this);
                        timer.schedule(timeoutTask, RETRY_DELAY);
                        return;
                    }
                    // Connected again after being offline: the grace timeout is cancelled and a
                    // connect starts with the DATA event.
                    if (connected && !networkAvailable) {
                        if (timeoutTask != null) {
                            timeoutTask.cancel();
                            timeoutTask = null;
                        }
                        networkAvailable = true;
                        updateState(com.fensatia.sdk.ConnectionContext.Action.CONNECTING,
                                com.fensatia.sdk.ConnectionContext.Event.DATA, null);
                    }
                }
            });
        }

        /**
         * Lets the timeout task reach the outer manager.
         */
        final ConnectionManager getManager() {
            return ConnectionManager.this;
        }
    }

    /**
     * The manager's channel. onReady cancels any pending reconnect, sets stage 1 and runs the
     * connect flow. onStop reports a disconnect, and onTick and onStart both count as a lost
     * connection.
     */
    final class AuthReceiver extends ConnectionChannel {

        AuthReceiver(InvalidQrCodeException movie, AuthCategory$Companion companion, Service service, SecurityConfig config) {
            super(null, u.a(196), movie, companion, service, config);
        }

        @Override
        public final void onReady() {
            super.onReady();
            cancelReconnect();
            // Stage 1 must be set before the flow runs, so that its first check, stage below 2,
            // holds.
            connectAttempts.set(1);
            buildConnectFlow().run();
        }

        @Override
        public final void onStop() {
            super.onStop();
            notifyDisconnected();
        }

        @Override
        public final void onTick() {
            super.onTick();
            onConnectionLost();
        }

        @Override
        public final void onStart() {
            super.onStart();
            onConnectionLost();
        }

        @Override
        public final int send(Object obj) {
            return super.send(obj);
        }

        // A gateway message that answers no waiting request goes to its service (SdkCore.kt).
        @Override
        final void onMessage(String name, String serviceId, org.json.JSONObject message) {
            SdkCoreKt.received(ConnectionManager.this, name, serviceId, message);
        }
    }
}
