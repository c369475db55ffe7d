/*
 * Receives offline PIN authentication requests with PIN properties and a callback for the answer.
 */
package com.fensatia.sdk.listener;

import com.fensatia.sdk.PinProperties;
import com.fensatia.sdk.callback.AppPinCallback;

public interface OfflineAppPinListener {

    void onAuthenticate(PinProperties properties, AppPinCallback callback);
}
