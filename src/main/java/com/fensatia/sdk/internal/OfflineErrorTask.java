/*
 * Runnable that reports an error to the offline context's certificate-pinner callback, with a
 * service built from the context's listener, and then logs the error text at level 3.
 */
package com.fensatia.sdk.internal;

import com.fensatia.sdk.Error;

import app.nativeloader.NativeUtils;

final class OfflineErrorTask implements Runnable {
    final OfflineAuthContext received;

    final Error error;

    OfflineErrorTask(OfflineAuthContext received, Error error) {
        this.received = received;
        this.error = error;
    }

    @Override
    public final void run() {
        received.callback.onError(new SdkServiceImpl(received.listener), error);
        String errStr = error.toString();
        SdkLog.log(3, SdkLog.describe(new String[]{NativeUtils.nativeLookup(441), "onError"}) + " - " + errStr);
    }
}
