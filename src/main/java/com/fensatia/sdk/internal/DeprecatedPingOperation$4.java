/*
 * Runnable that handleError posts to report a failed ping. It passes a new SdkServiceImpl from the
 * operation's serviceContext, together with the error, to the PingCallback's onError, and then
 * logs the call at level 3 with the error's text.
 */
package com.fensatia.sdk.internal;

import app.nativeloader.NativeUtils;

final class DeprecatedPingOperation$4 implements Runnable {
    private static int slot = 1;
    private static int turtle = 0;
    final DeprecatedPingOperation this$0;
    final com.fensatia.sdk.Error error;

    /**
     * Keeps the error so it can be delivered later, when the RunnablePoster runs this runnable.
     */
    DeprecatedPingOperation$4(DeprecatedPingOperation pushConfig, com.fensatia.sdk.Error error) {
        this.this$0 = pushConfig;
        this.error = error;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DeprecatedPingOperation.access$4100(this.this$0).onError(new SdkServiceImpl(this.this$0.serviceContext), this.error);
        String description = this.error.toString();
        String[] call = {NativeUtils.nativeLookup(1439), "onError"};
        SdkLog.log(3,
                new StringBuilder().append(SdkLog.join(call)).append(" - ").append(description)
                .toString());
        int i = turtle + 25;
        slot = i % 128;
        if ((i % 2 == 0 ? 1 : 0) != 1) {
            return;
        }
        try {
            ((DeprecatedPingOperation$4) null).superHashCode();
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
