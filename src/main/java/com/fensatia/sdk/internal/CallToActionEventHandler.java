package com.fensatia.sdk.internal;

/**
 * Callback with one method that takes an InitiateCallToActionCallback.Event (the flow takes its events so).
 */
public interface CallToActionEventHandler {
    void handle(InitiateCallToActionCallback.Event err);
}
