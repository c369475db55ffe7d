/*
 * Reports a finished OTP: it calls the first OtpImpl's callback with onSuccess, passing that
 * instance's service and the second OtpImpl. It then writes a log entry that names onSuccess.
 */
package com.fensatia.sdk.internal;

import app.nativeloader.NativeUtils;

public final class OtpImpl$2 implements Runnable {
    final OtpImpl first;
    final OtpImpl second;
    private static int tick = 0;
    private static int counter = 1;

    public OtpImpl$2(OtpImpl otpImpl, OtpImpl otpImpl2) {
        this.first = otpImpl;
        this.second = otpImpl2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = counter + 99;
        tick = i % 128;
        int i2 = i % 2;
        OtpImpl.callbackOf(this.first).onSuccess(OtpImpl.serviceOf(this.first), this.second);
        SdkLog.getAuthId(new String[]{NativeUtils.nativeLookup(1366), "onSuccess"});
        int i3 = tick + 47;
        counter = i3 % 128;
        int i4 = i3 % 2;
    }
}
