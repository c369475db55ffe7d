package com.fensatia.sdk.internal;

/**
 * Receives what the gateway answers and announces: auths, receipts, trust tokens, certificate
 * pins, errors, and the service's own messages (TrustTokenCallback.handleMessage dispatches them
 * by name). A message that a listener does not take is logged as not handled.
 */
public interface ResponseListener extends SuccessHandler, CheckResultListener {
    void onAuthNotification(AuthNotification notification);

    void onReply(AuthReceipt receipt);

    void onResult(RegisterResponse trustToken);

    void onError(ResponseError error);

    void onCertPins(CertPinsUpdate update);

    void onSignupComplete(org.json.JSONObject answer, Receipt receipt);

    default void onHandshake(HandshakeResult result) {
        unhandled("handshake");
    }

    default void onCertificateGenerated() {
        unhandled("generate_certificate");
    }

    default void onSuccess(AuthAnswerResult result) {
        unhandled("auth_answer");
    }

    default void onFailure() {
        unhandled("auth_answer");
    }

    default void onNotify(NotifyMessage message) {
        unhandled("notify");
    }

    default void onTData(TDataMessage message) {
        unhandled("t_data");
    }

    default void onDataEvent() {
        unhandled("t_data_event");
    }

    default void onOtp(OtpTokenData otp) {
        unhandled("otp");
    }

    default void onCreateCsr(CreateCsrMessage message) {
        unhandled("create_csr");
    }

    default void onStoreCertificate(StoreCertificateMessage message) {
        unhandled("store_certificate");
    }

    default void onContext(MeasDataAcquisitionRequest request) {
        unhandled("context");
    }

    default void onServiceSeed(ServiceSeedMessage message) {
        unhandled("service_seed");
    }

    default void onForwardSync(ForwardSyncMessage message) {
        unhandled("forward_sync");
    }

    @Override
    default void onFingerprints(Transakt fingerprint) {
        unhandled("cert_fingerprint");
    }

    @Override
    default void onAuthenticated() {
        unhandled("context_answer");
    }

    @Override
    default void onFailed() {
        unhandled("context_answer");
    }

    @Override
    default void onCheckReceived(CertificateCheck check) {
        unhandled("check_certificate");
    }

    @Override
    default void onStatusReceived() {
        unhandled("check_certificate_status");
    }

    private void unhandled(String name) {
        SdkLog.log(4, "Message " + name + " not handled by " + getClass().getSimpleName());
    }
}
