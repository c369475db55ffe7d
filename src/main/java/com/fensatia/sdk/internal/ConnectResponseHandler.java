package com.fensatia.sdk.internal;

/**
 * Takes the gateway's answer to a {@link ConnectAction}: the connect is complete, and the action's
 * callback, if it has one, hears onSuccess.
 */
final class ConnectResponseHandler implements PendingRequest.Handler {
    private final ConnectAction action;

    ConnectResponseHandler(ConnectAction action) {
        this.action = action;
    }

    @Override
    public void handle(Object answer) {
        com.fensatia.sdk.callback.ConnectCallback callback = ConnectAction.callbackOf(action);
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
