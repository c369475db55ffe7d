package com.fensatia.sdk.internal;

/**
 * Callback with one method that takes an InitiateCallToActionCallback.Event (the flow takes its events so).
 */
public interface setFilterTouchesWhenObscured {
    void handle(InitiateCallToActionCallback.Event err);
}
