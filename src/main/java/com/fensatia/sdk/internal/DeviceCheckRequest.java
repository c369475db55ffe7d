/*
 * Builds the outgoing messages of a device check and handles the server's replies to it. The outer
 * class turns client details, root-check results, push settings, push-auth records and stored
 * certificate callbacks into Vector messages, each through its own encoder. The nested
 * ActionHandler gets decoded server messages through matches and acts on them through the shared
 * ConnectionManager. It requests paths, processes push-auth payloads via secure data, and
 * reconciles the server's certificate list with the CertificateCallbackStore that the request also
 * reads from.
 */
package com.fensatia.sdk.internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import com.fensatia.sdk.SecurityConfig;
import com.fensatia.sdk.Service;
import com.fensatia.sdk.callback.SecureDataCallback;
import com.fensatia.sdk.push.config.PushConfig;
import com.fensatia.sdk.push.config.PushConfigService;

import app.nativeloader.NativeUtils;

/**
 * Each RequestEncoder method builds one kind of message and returns it as a plain Object, usually
 * a Vector from the matching encoder, so the caller picks the method for the message it needs.
 */
final class DeviceCheckRequest extends AttestationRequest implements RequestEncoder {
    /**
     * Root-check state: its countOf results decide the risk flags, and its current success count
     * or isDone result decides the integrity status.
     */
    private final SourceLayoutResId systemInfo;
    private final ClientInfo deviceInfo;
    /**
     * Shared with ActionHandler, which saves new certificates into the same store that
     * encodeCertificates later reads back.
     */
    private final CertificateCallbackStore callbackProvider;
    private final PushConfigService pushConfigService;
    private final SecurityConfig securityConfig;
    // Control-flow counters; their parity keeps the trap branches unreachable
    private static int primaryCounter = 1;
    private static int secondaryCounter = 0;

    DeviceCheckRequest(ActionHandler actionHandler, SourceLayoutResId systemInfo, SecurityConfig securityConfig, ClientInfo deviceInfo, CertificateCallbackStore callbackProvider, PushConfigService pushConfigService) {
        super(actionHandler);
        this.systemInfo = systemInfo;
        this.deviceInfo = deviceInfo;
        this.securityConfig = securityConfig;
        this.callbackProvider = callbackProvider;
        this.pushConfigService = pushConfigService;
    }

    @Override
    public final java.lang.Object getAuthId() {
        // The report's fields are filled one by one from the client info and the root checks, then
        // encoded in a single step at the end.
        DeviceReport report = new DeviceReport();
        report.values = this.deviceInfo.getClientServiceId();
        report.category = this.deviceInfo.getVersionName();
        SourceLayoutResId checker = this.systemInfo;
        // With legacy root checking on, the ternary gives 63, which is not 45, so the current
        // success count is used; with it off, isDone() is used instead. In both cases only a
        // result of exactly 1 selects the looked-up status string; any other value gives
        // "default".
        int checkResult = (this.securityConfig.isLegacyRootCheckingEnabled() ? 63 : 45) != 45
                ? checker.current.successCount.get() : checker.isDone();
        // The same looked-up string is both the integrity status and the name counted for the
        // "compromise" flag below.
        String compromiseCheck = NativeUtils.nativeLookup(1922);
        report.integrityStatus = checkResult == 1 ? compromiseCheck : "default";
        report.title = this.deviceInfo.getSdkLevel();
        report.authInfo = this.deviceInfo.getPlatform();
        report.id = this.deviceInfo.getLocale();
        report.challenge = this.deviceInfo.getManufacturer();
        report.text = this.deviceInfo.getModel();
        ArrayList flagList = new ArrayList();
        // A flag is added only when its count is exactly 1, so counts of 0 or 2 add nothing; the
        // list keeps the fixed order compromise, vulnerable, harmful_apps.
        if (this.systemInfo.countOf(compromiseCheck) == 1) {
            flagList.add("compromise");
        }

        if (this.systemInfo.countOf("busybox") == 1) {
            flagList.add("vulnerable");
        }

        if (this.systemInfo.countOf("blacklist_apps") == 1) {
            flagList.add("harmful_apps");
        }

        // Comma-separated list of the detected risks
        String flags;
        // An empty list gives an empty string rather than null, so riskFlags is always set.
        if ((flagList.isEmpty() ? 5 : 26) != 5) {
            StringBuilder builder = new StringBuilder();
            // Knowing the last index keeps a separator from being appended after the final entry,
            // so ["compromise","harmful_apps"] becomes "compromise,harmful_apps" and a single flag
            // gets no comma.
            int last = flagList.size() - 1;
            int index = 0;
            while (true) {
                // The loop ends when index reaches the list size, and the built string becomes the
                // result.
                if ((index < flagList.size() ? 53 : 78) != 53) {
                    flags = builder.toString();
                    break;
                }

                int state = primaryCounter + 105;
                secondaryCounter = state % 128;
                int parity = state % 2;
                builder.append((String) flagList.get(index));
                if (index != last) {
                    int separatorState = primaryCounter + 85;
                    secondaryCounter = separatorState % 128;
                    if ((separatorState % 2 != 0 ? 0 : 1) != 1) {
                        builder.append(",");
                        try {
                            int trap = 46 / 0;
                        } catch (Throwable e) {
                            throw e;
                        }
                    } else {
                        builder.append(",");
                    }
                }

                index++;
            }
        } else {
            flags = "";
        }

        report.riskFlags = flags;
        report.listValues = this.deviceInfo.getPackageName();
        report.valueData = this.deviceInfo.getVersionCode();
        report.authId = this.deviceInfo.getAppLabel();
        report.multifactorInfo = this.deviceInfo.getLibraryVersion();
        // The app's multifactor capabilities come from the SDK's shared config, not from this
        // request (as the handshake's do).
        report.multifactor = ConnectionManager.getAuthListener().appMultifactorCapabilities;
        // The complete report is encoded here; every field set above goes into the returned
        // message.
        return DeviceReportEncoder.values(report);
    }

    @Override
    public final java.lang.Object valueOf() {
        // The push registration carries the sender id, the token and a type code mapped from the
        // config's push type by PushTypeMapping.
        PushConfig pushConfig = this.pushConfigService.getPushConfig();
        PushRegistration callback = new PushRegistration();
        callback.appId = pushConfig.getSenderId();
        callback.push = pushConfig.getToken();
        callback.identity = PushTypeMapping.getAuthId(pushConfig.getPushConfigType()).code;
        Vector vector = PushDetails.buildPushDetails(callback);
        int state = primaryCounter + 109;
        secondaryCounter = state % 128;
        if ((state % 2 != 0 ? 0 : 1) != 0) {
            return vector;
        }

        try {
            ((DeviceCheckRequest) null).superHashCode();
            return vector;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public final java.lang.Object getAuthId(CallToActionRecord message) {
        int state = primaryCounter + 41;
        secondaryCounter = state % 128;
        int parity = state % 2;
        // The push-auth record is encoded unchanged into the returned Vector.
        Vector vector = PushAuthEncoder.values(message);
        int nextState = secondaryCounter + 23;
        primaryCounter = nextState % 128;
        if ((nextState % 2 == 0 ? 1 : 0) != 0) {
            try {
                int trap = 25 / 0;
                return vector;
            } catch (Throwable e) {
                throw e;
            }
        }

        return vector;
    }

    @Override
    public final java.lang.Object valueOf(TrustedCertificateCallback callback) {
        int state = secondaryCounter + 3;
        primaryCounter = state % 128;
        int parity = state % 2;
        // A single certificate callback is encoded as a service message.
        Vector vector = ServiceInfo.buildMessage(callback);
        int nextState = primaryCounter + 11;
        secondaryCounter = nextState % 128;
        int nextParity = nextState % 2;
        return vector;
    }

    @Override
    public final java.lang.Object encodeCertificates() {
        ServicesPayload certificateList = new ServicesPayload();
        // All stored callbacks are sent; an empty store gives a zero-length services array, not
        // null.
        Collection stored = this.callbackProvider.getCallbacks();

        // Passing a zero-length typed array makes toArray allocate one of the right size and
        // element type.
        certificateList.services = (TrustedCertificateCallback[]) stored.toArray(new TrustedCertificateCallback[0]);
        Vector vector = CallToActionServiceCallback.buildRequest(certificateList);
        int state = secondaryCounter + 53;
        primaryCounter = state % 128;
        int parity = state % 2;
        return vector;
    }

    private int superHashCode() {
        return super.hashCode();
    }

    /**
     * Receives decoded server messages for a device check and acts on them through the client,
     * keeping its own reference to the certificate store for reconciliation.
     */
    static final class ActionHandler implements MessageHandler {
        ConnectionManager client;
        private final CertificateCallbackStore callbackProvider;
        private static int secondaryCounter = 0;
        private static int primaryCounter = 1;

        ActionHandler(ConnectionManager client, CertificateCallbackStore callbackProvider) {
            this.client = client;
            this.callbackProvider = callbackProvider;
        }

        @Override
        public final void values() {
            int state = primaryCounter + 33;
            secondaryCounter = state % 128;
            int parity = state % 2;
            // Requests the default service path with no callback attached.
            this.client.values(ServicePaths.defaultPath, null);
            int nextState = secondaryCounter + 69;
            primaryCounter = nextState % 128;
            if ((nextState % 2 == 0 ? 0 : 1) != 1) {
                try {
                    int length = ((java.lang.Object[]) null).length;
                    return;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }

        @Override
        public final void handlePushAuth(final CallToActionRecord message) {
            int state = secondaryCounter + 111;
            primaryCounter = state % 128;
            // Breaking out of this block skips the secure-data request and goes to the failure
            // report at the end of the method.
            noPayload: {
                if ((state % 2 == 0 ? 11 : 73) != 11) {
                    // An empty payload is not processed; the call-to-action callback is told
                    // instead.
                    if (message.payload.isEmpty()) {
                        break noPayload;
                    }
                } else {
                    boolean empty = message.payload.isEmpty();
                    try {
                        ((ActionHandler) null).superHashCode();
                    } catch (Throwable e) {
                        throw e;
                    }

                    if (empty) {
                        break noPayload;
                    }
                }

                // The listener for the message's service is created if missing; the callback
                // passed here is then in charge of the outcome.
                this.client.getOrCreateListener(message.serviceId).requestSecureData(new SecureDataCallback() {
                    private static int primaryCounter = 1;
                    private static int secondaryCounter;

                    @Override
                    public final void onSuccess(Service service, com.fensatia.sdk.SecureData data) {
                        int callbackState = primaryCounter + 89;
                        secondaryCounter = callbackState % 128;
                        int parity = callbackState % 2;
                        try {
                            // Any SecureDataFailed while processing the payload is turned into the
                            // same ConfigEvent as the error path, so the call-to-action callback
                            // hears of every failure.
                            data.processPushAuth(message.payload);
                        } catch (com.fensatia.sdk.SecureDataFailed failed) {
                            client.ctaCallback.handle(new InitiateCallToActionCallback.ConfigEvent(message));
                            return;
                        }

                        int nextState = primaryCounter + 53;
                        secondaryCounter = nextState % 128;
                        int nextParity = nextState % 2;
                    }

                    @Override
                    public final void onError(Service service, com.fensatia.sdk.Error error) {
                        // A secure-data error reports the original message back, exactly as a
                        // processing failure does.
                        client.ctaCallback.handle(new InitiateCallToActionCallback.ConfigEvent(message));
                        int callbackState = secondaryCounter + 11;
                        primaryCounter = callbackState % 128;
                        if ((callbackState % 2 == 0 ? 63 : 98) != 98) {
                            try {
                                int length = ((java.lang.Object[]) null).length;
                                return;
                            } catch (Throwable e) {
                                throw e;
                            }
                        }
                    }
                });
                int nextState = secondaryCounter + 79;
                primaryCounter = nextState % 128;
                if ((nextState % 2 == 0 ? 0 : 1) != 1) {
                    try {
                        int length = ((java.lang.Object[]) null).length;
                        return;
                    } catch (Throwable e) {
                        throw e;
                    }
                }

                // Returning here means the report below runs only for an empty payload.
                return;
            }

            // Reached only through break noPayload, so the message goes back as a ConfigEvent
            // without any secure-data request.
            this.client.ctaCallback.handle(new InitiateCallToActionCallback.ConfigEvent(message));
            int nextState = primaryCounter + 79;
            secondaryCounter = nextState % 128;
            int parity = nextState % 2;
        }

        @Override
        public final void getAuthId(TrustedCertificateCallback callback) {
            // The request path is the region's base path, a looked-up segment and the callback's
            // id, so each certificate has its own path; the callback travels with the request.
            String path = new StringBuilder().append(Region.basePath).append(NativeUtils.nativeLookup(1835)).append(callback.id).toString();
            this.client.values(path, callback);
            int state = secondaryCounter + 7;
            primaryCounter = state % 128;
            if ((state % 2 == 0 ? 50 : 85) != 50) {
                return;
            }

            try {
                ((ActionHandler) null).superHashCode();
                return;
            } catch (Throwable e) {
                throw e;
            }
        }

        @Override
        public final void onServicesResult(ServicesPayload certificateList) {
            // Certificates still stored locally but missing from the received list
            Collection remaining = new ArrayList(this.callbackProvider.getCallbacks());
            int index = 0;
            while (true) {
                // Once every received entry has been handled, whatever is still in remaining was
                // stored locally but not sent by the server.
                if ((index < certificateList.services.length ? 1 : 0) != 1) {
                    Iterator iterator = remaining.iterator();
                    while (true) {
                        if ((iterator.hasNext() ? 1 : 0) != 1) {
                            // Only after every leftover has been processed are the sync status
                            // passed on and processAll run.
                            this.client.getAuthId(SyncStatus.values);
                            this.client.processAll();
                            return;
                        }

                        int state = primaryCounter + 115;
                        secondaryCounter = state % 128;
                        if (state % 2 != 0) {
                            TrustedCertificateCallback callback = (TrustedCertificateCallback) iterator.next();
                            this.client.processCallback(callback);
                            try {
                                int length = ((java.lang.Object[]) null).length;
                                continue;
                            } catch (Throwable e) {
                                throw e;
                            }
                        }

                        TrustedCertificateCallback callback = (TrustedCertificateCallback) iterator.next();
                        this.client.processCallback(callback);
                    }
                }

                int state = secondaryCounter + 25;
                primaryCounter = state % 128;
                int parity = state % 2;
                // Matching relies on the callbacks' equals. A received entry listed twice is
                // treated as new on its second occurrence, because the first one already removed
                // it from remaining.
                if (!remaining.contains(certificateList.services[index])) {
                    ConnectionManager sdkClient = this.client;
                    TrustedCertificateCallback callback = certificateList.services[index];
                    // A new certificate is persisted (the service's listener reads its record from
                    // the store) before its service is marked ready and its task runs; the
                    // registration is then told on the client executor.
                    sdkClient.authStore.saveCallback(callback);
                    OfflineAppPinListener listener = sdkClient.getOrCreateListener(callback.id);
                    listener.ready = true;
                    listener.startTask().run();
                    // The notice for the new listener is posted to the client's handler rather
                    // than called directly.
                    sdkClient.handler.post(new ConnectionManager$6(sdkClient, listener));
                } else {
                    // A known certificate is rewritten only when the server sent details (its
                    // name is read from them); otherwise the stored copy is kept.
                    if ((certificateList.services[index].alias != null ? 1 : 0) == 1) {
                        ConnectionManager sdkClient = this.client;
                        TrustedCertificateCallback callback = certificateList.services[index];
                        sdkClient.authStore.saveCallback(callback);
                    }

                    // Removing the matched entry is what keeps it out of the leftover processing
                    // after the loop.
                    remaining.remove(certificateList.services[index]);
                }

                index++;
            }
        }

        @Override
        public final boolean matches(Vector vector) {
            int state = primaryCounter + 101;
            secondaryCounter = state % 128;
            int parity = state % 2;
            // Whether the vector was handled is decided entirely by MessageDecoder, which is given
            // this handler to call back.
            boolean handled = MessageDecoder.getChallenge(this, vector);
            int nextState = primaryCounter + 107;
            secondaryCounter = nextState % 128;
            int nextParity = nextState % 2;
            return handled;
        }

        @Override
        public final java.lang.Object execute() {
            int primary = primaryCounter;
            int state = primary + 7;
            secondaryCounter = state % 128;
            int parity = state % 2;
            int nextState = primary + 5;
            secondaryCounter = nextState % 128;
            if ((nextState % 2 != 0 ? 99 : 12) != 99) {
                return null;
            }

            try {
                int length = ((java.lang.Object[]) null).length;
                return null;
            } catch (Throwable e) {
                throw e;
            }
        }

        @Override
        public final java.lang.Object apply() {
            int state = primaryCounter + 5;
            int secondary = secondaryCounter = state % 128;
            int parity = state % 2;
            int nextState = secondary + 115;
            primaryCounter = nextState % 128;
            if ((nextState % 2 == 0 ? 0 : 1) != 0) {
                return null;
            }

            try {
                int trap = 40 / 0;
                return null;
            } catch (Throwable e) {
                throw e;
            }
        }

        @Override
        public final java.lang.Object read() {
            int state = primaryCounter + 123;
            secondaryCounter = state % 128;
            if ((state % 2 != 0 ? 13 : 25) != 25) {
                try {
                    int trap = 11 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            }

            return null;
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }
}
