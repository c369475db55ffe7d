package com.fensatia.sdk.internal;

/**
 * Callback with one method that takes an InitiateCallToActionCallback.getId.
 */
public interface setFilterTouchesWhenObscured {
    void AppMultifactor(InitiateCallToActionCallback.getId err);
}
