package com.fensatia.sdk.internal;

import app.nativeloader.NativeUtils;

final class PushConfig$3 implements Runnable {
    private static int turtle = 0;
    private static int slot = 1;
    final PushConfig val$config;

    PushConfig$3(PushConfig pushConfig) {
        this.val$config = pushConfig;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Reports success to the callback with the operation's context, then logs the call. This
        // runs on whichever thread executes the Runnable.
        PushConfig.access$4100(this.val$config).onSuccess(new SdkServiceImpl(this.val$config.serviceContext));
        SdkLog.logCall(new String[]{NativeUtils.nativeLookup(1442), "onSuccess"});
        int i = slot + 37;
        turtle = i % 128;
        int parity = i % 2;
    }
}
