package com.fensatia.sdk.internal;

/**
 * Told when an auth changes after it was received.
 */
public interface UpdateHandler {
    void onUpdate(CallToActionType auth);
}
