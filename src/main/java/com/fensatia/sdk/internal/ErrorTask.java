/*
 * Runnable that gives an error to the OTP session's callback, with a service wrapping the
 * session's listener, and then logs the error text at level 3.
 */
package com.fensatia.sdk.internal;

import com.fensatia.sdk.Error;

import app.nativeloader.NativeUtils;

final class ErrorTask implements Runnable {
    final OtpImpl session;

    final Error error;

    ErrorTask(OtpImpl session, Error error) {
        this.session = session;
        this.error = error;
    }

    @Override
    public final void run() {
        session.callback.onError(new SdkServiceImpl(session.listener), error);
        String errStr = error.toString();
        SdkLog.log(3, SdkLog.describe(new String[]{NativeUtils.nativeLookup(226), "onError"}) + " - " + errStr);
    }
}
