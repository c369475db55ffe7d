package com.fensatia.sdk.internal;

/**
 * Sends the requests of timed operations, and holds back those that must wait.
 */
interface RequestDispatcher {
    void dispatch(Object request);

    void enqueue(TimedOperation operation);
}
