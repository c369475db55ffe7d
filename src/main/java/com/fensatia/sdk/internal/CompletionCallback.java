/*
 * Reports how an operation ended: onSuccess with no value, or onError with an Error.
 */
package com.fensatia.sdk.internal;

public interface CompletionCallback {
    void onError(com.fensatia.sdk.Error error);

    void onSuccess();
}
