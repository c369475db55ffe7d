package com.fensatia.sdk.internal;

/**
 * What the call-to-action flow (DeferrableAuthListener) asks of the SDK's connection: whether it is
 * connected, a connect, each service's listener and the answer of an auth. ConnectionManager is
 * it.
 */
public interface ChallengeManager {
    boolean hasActiveConnection();

    void updateState(com.fensatia.sdk.ConnectionContext.Action action, com.fensatia.sdk.ConnectionContext.Event event,
                     com.fensatia.sdk.callback.ConnectCallback connectCallback);

    OfflineAppPinListener getOrCreateListener(String serviceId);

    void requestAuth(CallToActionType callToActionType, com.fensatia.sdk.callback.AuthAnswerCallback authAnswerCallback);
}
