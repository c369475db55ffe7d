package com.fensatia.sdk.internal;

/**
 * The requests of a service (RegistrationListener builds them), one method a request. Every
 * operation returns an untyped Object. Most overloads can throw PinnerException, but the auth, the
 * auth answer, the forward sync and the parameterless ones declare no exception.
 */
public interface AttestationService extends Channel {

    java.lang.Object getOtp(CertPinsRequest loadRequest) throws PinnerException;

    java.lang.Object getServices(CertificateRequest loadResult, ResultStatus resultStatus) throws PinnerException;

    java.lang.Object respond(CertificateCheck loadReply, ResultStatus resultStatus) throws PinnerException;

    java.lang.Object getOfflineAnswer();

    java.lang.Object getAuthId();

    java.lang.Object getListener(SignContext listenerMessage, ResultStatus resultStatus) throws PinnerException;

    java.lang.Object sign(TransaktSDK TransaktSDK) throws PinnerException;

    java.lang.Object getChallenge(CertificateStoreReference challengeResult, ResultStatus resultStatus) throws PinnerException;

    java.lang.Object getChallenge();

    java.lang.Object register(UserResponse submitResult, ResultStatus resultStatus);

    java.lang.Object getPadding(SyncParams submitRequest);

    java.lang.Object getChallenge(DataEvent challengeRequest) throws PinnerException;

    java.lang.Object getChallenge(String str) throws PinnerException;

    java.lang.Object getAuthId(Transakt Transakt) throws PinnerException;

    java.lang.Object getAuthId(AuthReference authIdRequest);
}
