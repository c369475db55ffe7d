package com.fensatia.sdk.internal;

/**
 * Takes the events of a call-to-action flow, one at a time.
 */
interface EventHandler {
    void handle(InitiateCallToActionCallback.Event event);
}
