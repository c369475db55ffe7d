package com.fensatia.sdk.internal;

import com.fensatia.sdk.Error;

import app.nativeloader.NativeUtils;

/**
 * Delivers the stored error to the request's callback, with a new SdkServiceImpl built from the
 * request's pin listener, then logs the error text at level 3 under a tag joined from a native
 * lookup and "onError".
 */
public final class ErrorRunnable implements Runnable {
    private static int stateA = 1;
    private static int stateB = 0;
    final SecureDataRequest owner;
    final Error error;

    public ErrorRunnable(SecureDataRequest owner, Error error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public final void run() {
        owner.callback.onError(new SdkServiceImpl(owner.pinListener), error);

        String errorMessage = error.toString();
        String errorType = SdkLog.join(new String[]{
                NativeUtils.nativeLookup(1830), "onError"
        });
        SdkLog.log(3, errorType + " - " + errorMessage);

        stateA = (stateB + 103) % 128;
        int i = stateA % 2;
    }
}
