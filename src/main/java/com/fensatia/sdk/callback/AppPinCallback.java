/*
 * Reports a PIN entry: success with the PIN string, or an error without details.
 */
package com.fensatia.sdk.callback;

public interface AppPinCallback {

    void onSuccess(String pin);

    void onError();
}
