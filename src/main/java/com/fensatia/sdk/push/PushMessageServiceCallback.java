/*
 * Receives either a result on success or an SDK Error when handling fails.
 */
package com.fensatia.sdk.push;

public interface PushMessageServiceCallback {

    void onSuccess(final PushMessageServiceResult result);

    void onError(final com.fensatia.sdk.Error error);

}
