/*
 * Runnable that reports a failed answer; handleError posts it to the RunnablePoster. It calls the
 * AuthAnswerCallback's onError with a fresh SdkServiceImpl, the error and the original request,
 * and only then logs the failure.
 */
package com.fensatia.sdk.internal;

import app.nativeloader.NativeUtils;

final class AuthAnswerOperation$4 implements Runnable {
    private static int opaqueCounter;
    private static int opaqueState = 1;

    final AuthAnswerOperation outer;
    final com.fensatia.sdk.Error error;

    AuthAnswerOperation$4(AuthAnswerOperation outer, com.fensatia.sdk.Error error) {
        this.outer = outer;
        this.error = error;
    }

    @Override
    public final void run() {
        AuthAnswerOperation.access$4500(outer)
                .onError(new SdkServiceImpl(outer.serviceContext), this.error, AuthAnswerOperation.access$4100(outer));
        String errorState = error.toString();
        String onErrorState = "onError";
        String[] errors = new String[]{NativeUtils.nativeLookup(82), onErrorState};
        // The log line joins the looked-up label with "onError" and appends the error's toString
        // after a " - " separator, at level 3.
        SdkLog.log(3,
                new StringBuilder().append(SdkLog.join(errors)).append(" - ").append(errorState)
                .toString());
        int step = opaqueState + 27;
        opaqueCounter = step % 128;
        if ((step % 2 != 0 ? 62 : 7) != 62) {
            return;
        }
        try {
            ((AuthAnswerOperation$4) null).superHashCode();
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
