/*
 * Reports a fingerprint prompt's outcome: a signature on success, a fallback success, failure, or
 * cancellation.
 */
package com.fensatia.sdk.callback;

import java.security.Signature;

public interface FingerprintCallback {
    void onSuccess(Signature signature);
    
    void onFallbackSuccess();

    void onFailure();
    
    void onCancelled();
}
