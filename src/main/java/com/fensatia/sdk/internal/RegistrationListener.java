package com.fensatia.sdk.internal;

import java.util.Calendar;
import java.util.Iterator;
import java.util.TimeZone;
import java.util.Vector;

import org.json.JSONObject;

import app.nativeloader.u;

/**
 * Each request method checks isSessionReady first. The handler that receives notify.pinCallback
 * runs only when the session state is 1. Otherwise the method returns either a Vector that starts
 * with an integer code followed by request fields, or null.
 */
final class RegistrationListener extends AttestationRequest implements AttestationService {
    final RegistrationSession notify;
    private final SecurityPolicy policy;
    private final Signer signer;
    private final KeyPairProvider keyPair;
    private final ConnectionListener deviceInfo;
    private final com.fensatia.sdk.SecurityConfig securityConfig;

    RegistrationListener(RegistrationSession registrationSession, SecurityPolicy securityPolicy, Signer signer, KeyPairProvider keyPairProvider, com.fensatia.sdk.SecurityConfig securityConfig, ConnectionListener progressNotifier) {
        super(registrationSession);
        this.notify = registrationSession;
        this.policy = securityPolicy;
        this.signer = signer;
        this.keyPair = keyPairProvider;
        this.deviceInfo = progressNotifier;
        this.securityConfig = securityConfig;
    }

    @Override
    public final Object getAuthId(ConnectRequest connectRequest) {
        if (!isSessionReady()) {
            Vector vector = new Vector();
            vector.addElement(12580);
            vector.addElement(connectRequest.values);
            return vector;
        }
        return CancelHandler.valueOf(this.notify.pinCallback, connectRequest);
    }

    @Override
    public final Object register(UserResponse userResponse, AuthLogger authLogger) {
        if (!isSessionReady()) {
            // Elements are positional, each index holding one fixed field. The constants and empty
            // byte arrays fill slots that have no value on this path.
            Vector vector = new Vector();
            vector.addElement(12581);
            vector.addElement(userResponse.notify);
            vector.addElement(Integer.valueOf(30000));
            vector.addElement(userResponse.answer);
            vector.addElement(userResponse.values);
            vector.addElement(new byte[0]);
            vector.addElement(new byte[0]);
            vector.addElement(Integer.valueOf(0));
            return vector;
        }
        return PresenceRequest.getChallenge(this.notify.pinCallback, userResponse, authLogger);
    }

    @Override
    public final Object sign(TransaktSDK transaktSDK) throws CertificatePinnerCallback {
        if (!(isSessionReady())) {
            Vector vector = new Vector();
            vector.addElement(12564);
            vector.addElement(transaktSDK.notify);
            return vector;
        }
        return TDataCallback.build(this.notify.pinCallback, transaktSDK);
    }

    @Override
    public final Object getChallenge(String str) throws CertificatePinnerCallback {
        if (!isSessionReady()) {
            Vector vector = new Vector();
            vector.addElement(12565);
            vector.addElement("");
            return vector;
        }
        return ExpiryHelper.values(this.notify.pinCallback, str);
    }

    @Override
    public final Object getChallenge() {
        // The context is filled before the readiness check, so both return paths carry the same
        // device fields and timestamps.
        ConnectionContext connectionContext = new ConnectionContext();
        connectionContext.version = "1.0";
        connectionContext.category = this.deviceInfo.getCategory();
        connectionContext.nameValues = this.deviceInfo.getNameValues();
        connectionContext.id = this.deviceInfo.getId();
        connectionContext.values = this.deviceInfo.getChallenge();
        connectionContext.text = this.deviceInfo.getText();
        connectionContext.deviceId = this.deviceInfo.getDeviceId();
        connectionContext.title = this.deviceInfo.getTitle();
        int rootState;
        // With legacy checking off, every rule in policy.rules is consulted. An empty rule set
        // leaves rootState at 0. With it on, policy.rootCheck alone decides.
        if (!this.securityConfig.isLegacyRootCheckingEnabled()) {
            // Rooted as soon as any rule reports state 1
            rootState = 0;
            Iterator<Rule> it = this.policy.rules.values().iterator();
            while (it.hasNext()) {
                if (it.next().valueOf() == 1) {
                    rootState = 1;
                    break;
                }
            }
        } else {
            rootState = this.policy.rootCheck.valueOf();
        }
        // Only a state of exactly 1 reports "root". Any other value, such as 2, reports "default".
        connectionContext.rootStatus = rootState == 1 ? "root" : "default";
        connectionContext.signature = this.signer.values();
        connectionContext.appName = TaskContext.getInstance().appName;
        connectionContext.publicKey = KeyEncoder.encode(this.keyPair.values().getPublic().getEncoded(), 10);
        connectionContext.deviceTimestamp = this.deviceInfo.getTimestamp();
        // getTimeInMillis is epoch milliseconds whatever the zone, so the UTC zone does not change
        // this value.
        connectionContext.timestamp = Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis();
        if (!isSessionReady()) {
            Vector vector = new Vector();
            vector.addElement(12590);
            vector.addElement(connectionContext.category);
            vector.addElement(Integer.valueOf(31000));
            vector.addElement(2);
            vector.addElement(connectionContext.values);
            vector.addElement(connectionContext.text);
            vector.addElement(connectionContext.deviceId);
            vector.addElement("");
            vector.addElement(connectionContext.title);
            // The string fields are turned back into 1/0 flags. nameValues equal to "sdk" gives 1,
            // and nameValues must be non-null or equals throws NullPointerException.
            vector.addElement(Integer.valueOf(connectionContext.rootStatus.equals("root") ? 1 : 0));
            vector.addElement(Integer.valueOf(connectionContext.nameValues.equals("sdk") ? 1 : 0));
            return vector;
        }
        return SecureDataCallback.getChallenge(this.notify.pinCallback, connectionContext);
    }

    @Override
    public final Object getOfflineAnswer() {
        OfflineAuthAnswer offlineAuthAnswer = new OfflineAuthAnswer();
        // Whole seconds, truncated: 5999 ms since the epoch gives 5.
        offlineAuthAnswer.timestamp = System.currentTimeMillis() / 1000;
        if (!isSessionReady()) {
            Vector vector = new Vector();
            vector.addElement(12594);
            vector.addElement(offlineAuthAnswer.timestamp);
            return vector;
        }
        return CallToAction.getAuthId(this.notify.pinCallback, offlineAuthAnswer);
    }

    @Override
    public final Object getChallenge(QueryRequest queryRequest) throws CertificatePinnerCallback {
        // From here on, a session that is not ready yields null rather than a Vector, so callers
        // must handle null.
        if (!isSessionReady()) {
            return null;
        }
        return SmartMessageStatus.values(this.notify.pinCallback, queryRequest);
    }

    @Override
    public final Object getServices(RegisteredServicesRequest servicesRequest, AuthLogger authLogger) throws CertificatePinnerCallback {
        if (!isSessionReady()) {
            return null;
        }
        return SignupCallback.getChallenge(this.notify.pinCallback, servicesRequest, authLogger);
    }

    @Override
    public final Object getChallenge(PushConfigRequest pushConfigRequest, AuthLogger authLogger) throws CertificatePinnerCallback {
        if (!isSessionReady()) {
            return null;
        }
        return CallToActionService.build(this.notify.pinCallback, pushConfigRequest, authLogger);
    }

    @Override
    public final Object respond(ResponseRequest responseRequest, AuthLogger authLogger) throws CertificatePinnerCallback {
        if (!isSessionReady()) {
            return null;
        }
        return FailureHandler.values(this.notify.pinCallback, responseRequest, authLogger);
    }

    @Override
    public final Object getAuthId(Transakt transakt) throws CertificatePinnerCallback {
        if (!isSessionReady()) {
            return null;
        }
        return FingerprintCallback.valueOf(this.notify.pinCallback, transakt);
    }

    @Override
    public final Object getOtp(OtpListener otpListener) throws CertificatePinnerCallback {
        if (!isSessionReady()) {
            return null;
        }
        return SyncState.getChallenge(this.notify.pinCallback, otpListener);
    }

    @Override
    public final Object getListener(ListenerRequest listenerRequest, AuthLogger authLogger) throws CertificatePinnerCallback {
        if (!isSessionReady()) {
            return null;
        }
        return ConnectCallback.getAuthId(this.notify.pinCallback, listenerRequest, authLogger);
    }

    @Override
    public final Object getPadding(PaddingRequest paddingRequest) {
        // No readiness check here, so the handler runs in every session state.
        return LocationPermissionCallback.getAuthId(this.notify.pinCallback, paddingRequest);
    }

    /**
     * Ready means state is exactly 1. Any other value sends requests down the fallback paths.
     */
    final boolean isSessionReady() {
        return this.notify.state == 1;
    }

    @Override
    public final Object getAuthId() {
        // This does not depend on session state. It always returns a Vector holding code 16384 and
        // the JSON text. That JSON is built from the lookup string, used twice, and the callback's
        // toString.
        AppPinCallback hybridCallback = this.notify.pinCallback;
        JSONObject json = new JSONObject();
        String lookup = u.a(1659);
        JSONObject values = TransaktSDKCallback.values(lookup, hybridCallback.toString(), lookup, json);
        Vector vector = new Vector();
        vector.addElement(16384);
        vector.addElement(values.toString());
        return vector;
    }
}
