/*
 * Runnable that reports a successful answer: it calls the operation's AuthAnswerCallback.onSuccess
 * with a fresh SdkServiceImpl over the operation's service context and the original request, then
 * logs the callback name.
 */
package com.fensatia.sdk.internal;

import app.nativeloader.NativeUtils;

final class AuthAnswerOperation$1 implements Runnable {
    private static int opaqueCounter;
    private static int opaqueState = 1;

    final AuthAnswerOperation listener;

    AuthAnswerOperation$1(AuthAnswerOperation listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        AuthAnswerOperation.access$4500(listener)
                .onSuccess(new SdkServiceImpl(listener.serviceContext), AuthAnswerOperation.access$4100(listener));
        SdkLog.logCall(new String[]{NativeUtils.nativeLookup(81), "onSuccess"});
        int step = opaqueCounter + 77;
        opaqueState = step % 128;
        int parity = step % 2;
    }
}
