/*
 * Runnable that CallbackList.onError posts to the handler for each queued connect callback,
 * carrying the error so that callback's onError runs on the handler after its removal from the
 * list.
 */
package com.fensatia.sdk.internal;

final class ConnectionManager$CallbackList$4 implements Runnable {
    final ConnectionManager.CallbackList callbackList;
    final com.fensatia.sdk.callback.ConnectCallback callback;
    final com.fensatia.sdk.Error error;

    ConnectionManager$CallbackList$4(final ConnectionManager.CallbackList callbackList, final com.fensatia.sdk.callback.ConnectCallback callback, final com.fensatia.sdk.Error error) {
        super();
        this.callbackList = callbackList;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public final void run() {
        this.callback.onError(this.error);
    }
}
