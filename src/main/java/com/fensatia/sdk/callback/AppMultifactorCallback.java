/*
 * Reports a multifactor step: success with the delivered string, or an error without details.
 */
package com.fensatia.sdk.callback;

public interface AppMultifactorCallback {

    void onSuccess(String delivered);

    void onError();
}
