package com.fensatia.sdk.internal;

/**
 * What SecureDataImpl needs of the SDK's session: the services' listeners and the auth the last
 * push carried.
 */
public interface SessionContext extends OfflineListenerLookup {
    CallToActionSpec getPushAuth();

    void setPushAuth(CallToActionSpec pushAuth);
}
