package com.fensatia.sdk.internal;

import app.nativeloader.NativeUtils;

/**
 * Delivers success: onSuccess gets a handle over the listener's session and the original request.
 * The call is logged afterwards.
 */
final class TDataListener$1 implements Runnable {
    private static int opaqueCounter;
    private static int opaqueState = 1;

    final TDataListener listener;

    TDataListener$1(TDataListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        TDataListener.access$4500(listener)
                .onSuccess(new SdkServiceImpl(listener.serviceContext), TDataListener.access$4100(listener));
        SdkLog.logCall(new String[]{NativeUtils.nativeLookup(81), "onSuccess"});
        int step = opaqueCounter + 77;
        opaqueState = step % 128;
        int parity = step % 2;
    }
}
