package com.fensatia.sdk.internal;

/**
 * Every operation returns an untyped Object. Most overloads can throw CertificatePinnerCallback,
 * but the submit methods and the parameterless ones declare no exception.
 */
public interface AttestationService extends Channel {

    java.lang.Object load(LoadRequest loadRequest) throws CertificatePinnerCallback;

    java.lang.Object load(LoadResult loadResult, ResultStatus resultStatus) throws CertificatePinnerCallback;

    java.lang.Object load(LoadReply loadReply, ResultStatus resultStatus) throws CertificatePinnerCallback;

    java.lang.Object load();

    java.lang.Object fetchAuthId();

    java.lang.Object store(ListenerMessage listenerMessage, ResultStatus resultStatus) throws CertificatePinnerCallback;

    java.lang.Object load(TransaktSDK TransaktSDK) throws CertificatePinnerCallback;

    java.lang.Object fetchChallenge(ChallengeResult challengeResult, ResultStatus resultStatus) throws CertificatePinnerCallback;

    java.lang.Object fetchChallenge();

    java.lang.Object submit(SubmitResult submitResult, ResultStatus resultStatus);

    java.lang.Object submit(SubmitRequest submitRequest);

    java.lang.Object fetchChallenge(ChallengeRequest challengeRequest) throws CertificatePinnerCallback;

    java.lang.Object fetchChallenge(String str) throws CertificatePinnerCallback;

    java.lang.Object fetchAuthId(Transakt Transakt) throws CertificatePinnerCallback;

    java.lang.Object fetchAuthId(AuthIdRequest authIdRequest);
}
