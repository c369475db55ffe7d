package com.fensatia.sdk.callback;

/**
 * Completes a connect attempt, and only onError carries an Error describing the cause.
 */
public interface ConnectCallback {

    /**
     * Called when connecting completes successfully.
     */
    void onSuccess();

    /**
     * Called when an error has occurred and connecting could not be completed successfully.
     */
    void onError(com.fensatia.sdk.Error error);
}
