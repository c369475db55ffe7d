/*
 * Runnable that reports a successful ping to the operation's PingCallback, passes it a new
 * SdkServiceImpl built from the operation's serviceContext, and then logs the call as onSuccess.
 */
package com.fensatia.sdk.internal;

import app.nativeloader.NativeUtils;

final class DeprecatedPingOperation$3 implements Runnable {
    private static int turtle = 0;
    private static int slot = 1;
    final DeprecatedPingOperation val$config;

    DeprecatedPingOperation$3(DeprecatedPingOperation pushConfig) {
        this.val$config = pushConfig;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The callback runs before the log line, so a callback that throws leaves the call
        // unlogged.
        DeprecatedPingOperation.access$4100(this.val$config).onSuccess(new SdkServiceImpl(this.val$config.serviceContext));
        SdkLog.logCall(new String[]{NativeUtils.nativeLookup(1442), "onSuccess"});
        int i = slot + 37;
        turtle = i % 128;
        int parity = i % 2;
    }
}
