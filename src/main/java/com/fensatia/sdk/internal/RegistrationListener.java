/*
 * Builds one outgoing request per service method, holding a shared session (notify) plus the
 * device, policy, key and version sources needed for the handshake. Each request method except
 * getPadding and the no-argument getAuthId reads notify.state through isSessionReady and then
 * picks one of two paths. On the ready path it delegates to a static builder, passing
 * notify.getPinCallback() and its own arguments. On the other path it returns a fallback Vector or
 * null. The no-argument getChallenge first fills a HandshakeContext from deviceInfo, policy,
 * securityConfig, signer, keyPair and the clock, and both of its paths use those values.
 */
package com.fensatia.sdk.internal;

import java.util.Calendar;
import java.util.Iterator;
import java.util.TimeZone;
import java.util.Vector;

import org.json.JSONObject;

import app.nativeloader.u;

/**
 * The service's request factory: one method a request, built for the protocol version its gateway
 * speaks (notify.getPinCallback()). Each request method checks isSessionReady first. The handler
 * that receives notify.getPinCallback() runs only when the session state is 1. Otherwise the
 * method returns either a Vector that starts with an integer code followed by request fields, or
 * null.
 */
final class RegistrationListener extends AttestationRequest implements AttestationService {
    /**
     * The shared session: its state field chooses the branch in each request method, and
     * getPinCallback supplies the version passed to every builder.
     */
    final ResponseHandler notify;
    /**
     * This field and the four below it are read only by the no-argument getChallenge, where they
     * fill the handshake context.
     */
    private final SourceLayoutResId policy;
    private final PinVersion signer;
    private final SecureKeyStore keyPair;
    private final ClientInfo deviceInfo;
    private final com.fensatia.sdk.SecurityConfig securityConfig;

    RegistrationListener(ResponseHandler registrationSession, SourceLayoutResId securityPolicy, PinVersion signer, SecureKeyStore keyPairProvider, com.fensatia.sdk.SecurityConfig securityConfig, ClientInfo progressNotifier) {
        super(registrationSession);
        this.notify = registrationSession;
        this.policy = securityPolicy;
        this.signer = signer;
        this.keyPair = keyPairProvider;
        this.deviceInfo = progressNotifier;
        this.securityConfig = securityConfig;
    }

    @Override
    public final Object getAuthId(AuthReference connectRequest) {
        if (!isSessionReady()) {
            Vector vector = new Vector();
            // The fallback holds two elements: the integer code and the request's authId.
            vector.addElement(12580);
            vector.addElement(connectRequest.authId);
            return vector;
        }
        return AuthParser.toVector(this.notify.getPinCallback(), connectRequest);
    }

    @Override
    public final Object register(UserResponse userResponse, ResultStatus authLogger) {
        if (!isSessionReady()) {
            // An eight-element fallback: the code, authId, 30000, subjectReply, textFields, two
            // empty byte arrays, then 0. authLogger is passed on only in the ready branch.
            Vector vector = new Vector();
            vector.addElement(12581);
            vector.addElement(userResponse.authId);
            vector.addElement(Integer.valueOf(30000));
            vector.addElement(userResponse.subjectReply);
            vector.addElement(userResponse.textFields);
            vector.addElement(new byte[0]);
            vector.addElement(new byte[0]);
            vector.addElement(Integer.valueOf(0));
            return vector;
        }
        return AuthAnswerRequest.buildAuthAnswer(this.notify.getPinCallback(), userResponse, authLogger);
    }

    @Override
    public final Object sign(TransaktSDK transaktSDK) throws PinnerException {
        if (!(isSessionReady())) {
            Vector vector = new Vector();
            // Two elements: the code and the signup code taken from transaktSDK.
            vector.addElement(12564);
            vector.addElement(transaktSDK.signupCode);
            return vector;
        }
        return TDataCallback.createSignupRequest(this.notify.getPinCallback(), transaktSDK);
    }

    @Override
    public final Object getChallenge(String str) throws PinnerException {
        if (!isSessionReady()) {
            // The fallback ignores str and always sends an empty string as its second element.
            Vector vector = new Vector();
            vector.addElement(12565);
            vector.addElement("");
            return vector;
        }
        return TrustTokenRequest.createToken(this.notify.getPinCallback(), str);
    }

    @Override
    public final Object getChallenge() {
        // The context is filled before the state check, so the fallback vector and the handshake
        // builder read the same values.
        HandshakeContext connectionContext = new HandshakeContext();
        connectionContext.appVersion = this.deviceInfo.getVersionName();
        connectionContext.appType = this.deviceInfo.getClientServiceId();
        connectionContext.appLanguage = this.deviceInfo.getLocale();
        connectionContext.deviceMake = this.deviceInfo.getManufacturer();
        connectionContext.deviceModel = this.deviceInfo.getModel();
        connectionContext.osType = this.deviceInfo.getPlatform();
        connectionContext.osVersion = this.deviceInfo.getSdkLevel();
        int rootState;
        // With legacy checking off, every check group in policy.entries is consulted. An empty set
        // leaves rootState at 0. With it on, policy.current alone decides.
        if (!this.securityConfig.isLegacyRootCheckingEnabled()) {
            // Rooted as soon as any rule reports state 1
            rootState = 0;
            // Stops at the first group whose success count is exactly 1. Groups with any other
            // count leave rootState unchanged.
            Iterator<TaskGroup> it = this.policy.entries.values().iterator();
            while (it.hasNext()) {
                if (it.next().getSuccessCount() == 1) {
                    rootState = 1;
                    break;
                }
            }
        } else {
            // The count is copied unchanged, and only a value of exactly 1 gives "root" below. A
            // count of 2, for example, gives "default".
            rootState = this.policy.current.getSuccessCount();
        }
        connectionContext.osPrivilege = rootState == 1 ? "root" : "default";
        connectionContext.featureVersion = this.signer.toString();
        // Read through a static accessor, so this value comes from state held by ConnectionManager
        // and not from this object.
        connectionContext.multifactor = ConnectionManager.getAuthListener().appMultifactorCapabilities;
        // The device's secure data key (URL-safe Base64 without wrapping).
        connectionContext.secureDataKey = EncodingUtils.encode(this.keyPair.getRsaKeyPair().getPublic().getEncoded(), 10);
        // getTimeInMillis is epoch milliseconds whatever the zone, so the UTC zone does not change
        // this value; the device's time goes in whole seconds.
        connectionContext.unixTime = Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis() / 1000;
        if (!isSessionReady()) {
            // Eleven elements in a fixed order: the code, appVersion, 31000, 2, make, model,
            // osType, an empty string, osVersion, and then the two flags below.
            Vector vector = new Vector();
            vector.addElement(12590);
            vector.addElement(connectionContext.appVersion);
            vector.addElement(Integer.valueOf(31000));
            vector.addElement(2);
            vector.addElement(connectionContext.deviceMake);
            vector.addElement(connectionContext.deviceModel);
            vector.addElement(connectionContext.osType);
            vector.addElement("");
            vector.addElement(connectionContext.osVersion);
            // The string fields are turned back into 1/0 flags. appType equal to "sdk" gives 1,
            // and appType must be non-null or equals throws NullPointerException.
            vector.addElement(Integer.valueOf(connectionContext.osPrivilege.equals("root") ? 1 : 0));
            vector.addElement(Integer.valueOf(connectionContext.appType.equals("sdk") ? 1 : 0));
            return vector;
        }
        return SecureDataCallback.buildHandshake(this.notify.getPinCallback(), connectionContext);
    }

    @Override
    public final Object getOfflineAnswer() {
        OfflineAuthAnswer offlineAuthAnswer = new OfflineAuthAnswer();
        // Whole seconds by integer division, so 1234567 ms becomes 1234. In the fallback this
        // value is boxed as a Long, while the code is boxed as an Integer.
        offlineAuthAnswer.deviceUnixTime = System.currentTimeMillis() / 1000;
        if (!isSessionReady()) {
            Vector vector = new Vector();
            vector.addElement(12594);
            vector.addElement(offlineAuthAnswer.deviceUnixTime);
            return vector;
        }
        return CallToAction.getAuthId(this.notify.getPinCallback(), offlineAuthAnswer);
    }

    @Override
    public final Object getChallenge(DataEvent queryRequest) throws PinnerException {
        // From this method down to getListener, the not-ready path returns null and not a fallback
        // Vector, so callers must handle null.
        if (!isSessionReady()) {
            return null;
        }
        return TDataEventMessageHandler.dataEvent(this.notify.getPinCallback(), queryRequest);
    }

    @Override
    public final Object getServices(CertificateRequest servicesRequest, ResultStatus authLogger) throws PinnerException {
        if (!isSessionReady()) {
            return null;
        }
        return SignupCallback.buildCertificate(this.notify.getPinCallback(), servicesRequest, authLogger);
    }

    @Override
    public final Object getChallenge(CertificateStoreReference pushConfigRequest, ResultStatus authLogger) throws PinnerException {
        if (!isSessionReady()) {
            return null;
        }
        return CallToActionService.buildMessage(this.notify.getPinCallback(), pushConfigRequest, authLogger);
    }

    @Override
    public final Object respond(CertificateCheck responseRequest, ResultStatus authLogger) throws PinnerException {
        if (!isSessionReady()) {
            return null;
        }
        return CertificateStatusChecker.buildRequest(this.notify.getPinCallback(), responseRequest, authLogger);
    }

    @Override
    public final Object getAuthId(Transakt transakt) throws PinnerException {
        if (!isSessionReady()) {
            return null;
        }
        return FingerprintCallback.createRequest(this.notify.getPinCallback(), transakt);
    }

    @Override
    public final Object getOtp(CertPinsRequest otpListener) throws PinnerException {
        if (!isSessionReady()) {
            return null;
        }
        return SyncState.certPinsRequest(this.notify.getPinCallback(), otpListener);
    }

    @Override
    public final Object getListener(SignContext listenerRequest, ResultStatus authLogger) throws PinnerException {
        if (!isSessionReady()) {
            return null;
        }
        return ContextAnswerCallback.createAnswer(this.notify.getPinCallback(), listenerRequest, authLogger);
    }

    @Override
    public final Object getPadding(SyncParams paddingRequest) {
        // No state check: the request is forwarded whatever notify.state holds.
        return LocationPermissionCallback.forwardSync(this.notify.getPinCallback(), paddingRequest);
    }

    final boolean isSessionReady() {
        // Only state 1 counts as ready. Every other value sends the request methods down their
        // fallback or null path.
        return this.notify.state == 1;
    }

    @Override
    public final Object getAuthId() {
        // Independent of session state, unlike the other request methods that take their version
        // from notify.
        return ping(this.notify.getPinCallback());
    }

    /**
     * The ping in the given protocol version. This does not depend on session state. It always
     * returns a Vector holding code 16384 and the JSON text. That JSON is built from the lookup
     * string, used twice, and the version's toString.
     */
    static Object ping(PinVersion hybridCallback) {
        // json stays empty and is passed to envelope as its fourth argument.
        JSONObject json = new JSONObject();
        String lookup = u.a(1659);
        JSONObject values = JsonMessages.envelope(lookup, hybridCallback.toString(), lookup, json);
        Vector vector = new Vector();
        vector.addElement(16384);
        vector.addElement(values.toString());
        return vector;
    }
}
