/*
 * Runnable that reports success to the OTP session's callback, passing a service for its listener
 * and the session itself, and then logs the call.
 */
package com.fensatia.sdk.internal;

import app.nativeloader.NativeUtils;

final class SuccessTask implements Runnable {
    final OtpImpl session;

    SuccessTask(OtpImpl session) {
        this.session = session;
    }

    @Override
    public final void run() {
        session.callback.onSuccess(new SdkServiceImpl(session.listener), session);
        SdkLog.logCall(new String[]{NativeUtils.nativeLookup(186), "onSuccess"});
    }
}
