package com.fensatia.sdk.internal;

import java.util.Vector;

import org.json.JSONObject;

import app.nativeloader.u;

/**
 * Builds the requests of a service for the protocol version its gateway speaks.
 */
final class ServiceRequests {
    private final OfflineAppPinListener listener;

    ServiceRequests(OfflineAppPinListener listener) {
        this.listener = listener;
    }

    Vector createTrustTokenRequest(String scope) throws PinnerException {
        return TrustTokenRequest.createToken(version(), scope);
    }

    Vector createSignupRequest(TransaktSDK signup) throws PinnerException {
        return TDataCallback.createSignupRequest(version(), signup);
    }

    Vector createCertPinsRequest(CertPinsRequest request) throws PinnerException {
        return SyncState.certPinsRequest(version(), request);
    }

    Vector createFingerprintRequest(Transakt fingerprint) throws PinnerException {
        return FingerprintCallback.createRequest(version(), fingerprint);
    }

    Vector createForwardSyncRequest(SyncParams params) {
        return LocationPermissionCallback.forwardSync(version(), params);
    }

    /**
     * The answer to an auth (auth_answer); the status, when not 0, goes instead of the answer.
     */
    Vector createAuthAnswerRequest(UserResponse response, ResultStatus status) {
        return AuthAnswerRequest.buildAuthAnswer(version(), response, status);
    }

    Vector createAuthRequest(AuthReference auth) {
        return AuthParser.toVector(version(), auth);
    }

    Vector createCertificateRequest(CertificateRequest request, ResultStatus status) throws PinnerException {
        return SignupCallback.buildCertificate(version(), request, status);
    }

    Vector createCertificateStatus(CertificateCheck check, ResultStatus status) throws PinnerException {
        return CertificateStatusChecker.buildRequest(version(), check, status);
    }

    Vector createDataEvent(DataEvent event) throws PinnerException {
        return TDataEventMessageHandler.dataEvent(version(), event);
    }

    Vector createStoreCertificateStatus(CertificateStoreReference reference, ResultStatus status) throws PinnerException {
        return CallToActionService.buildMessage(version(), reference, status);
    }

    /**
     * The request without a body that the service answers at once (its name is a hidden string).
     */
    Vector createPingRequest() {
        String name = u.a(1659);
        Vector vector = new Vector();
        vector.addElement(16384);
        vector.addElement(JsonMessages.envelope(name, version().toString(), name, new JSONObject()).toString());
        return vector;
    }

    /**
     * The otp request with the device's time in whole seconds.
     */
    Vector createOtpRequest() {
        OfflineAuthAnswer answer = new OfflineAuthAnswer();
        answer.deviceUnixTime = System.currentTimeMillis() / 1000;
        return CallToAction.getAuthId(version(), answer);
    }

    /**
     * The handshake with what the device reports: the app, the device and its OS, whether it is
     * rooted (the SDK's root checks), the app's multifactor capabilities and the time.
     */
    Vector createHandshakeRequest() {
        SdkCore core = SdkCore.current;
        DeviceInfo device = core.deviceProfile;
        HandshakeContext context = new HandshakeContext();
        context.appVersion = device.getVersionName();
        context.appLanguage = device.getLocale();
        context.deviceMake = device.getManufacturer();
        context.deviceModel = device.getModel();
        context.osType = device.getPlatform();
        context.osVersion = device.getSdkLevel();
        context.osPrivilege = core.infoRegistry != null && new Binder(core.infoRegistry, core.securityConfig).getOsPrivilege()
                == com.fensatia.sdk.Info.OsPrivilege.ROOT ? "root" : "default";
        context.multifactor = ((AuthListener) SdkCore.config()).appMultifactorCapabilities;
        context.featureVersion = SecureDataCallback.featureVersion.toString();
        context.unixTime = System.currentTimeMillis() / 1000;
        return SecureDataCallback.buildHandshake(version(), context);
    }

    private PinVersion version() {
        return new PinVersion(listener.versions.forService(listener.info.serviceId));
    }
}
