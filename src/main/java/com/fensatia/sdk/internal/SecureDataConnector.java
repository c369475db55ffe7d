package com.fensatia.sdk.internal;

/**
 * The session ConnectionManager's secure data works in: the services' listeners are the manager's,
 * and it keeps the auth the last push carried.
 */
final class SecureDataConnector implements SessionContext {
    private final ChallengeManager manager;
    private volatile CallToActionSpec pushAuth;

    SecureDataConnector(ChallengeManager manager) {
        this.manager = manager;
    }

    @Override
    public OfflineAppPinListener findListener(String serviceId) {
        return manager.getOrCreateListener(serviceId);
    }

    @Override
    public CallToActionSpec getPushAuth() {
        return pushAuth;
    }

    @Override
    public void setPushAuth(CallToActionSpec pushAuth) {
        this.pushAuth = pushAuth;
    }
}
