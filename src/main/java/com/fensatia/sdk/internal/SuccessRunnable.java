package com.fensatia.sdk.internal;

import com.fensatia.sdk.SecureData;

import app.nativeloader.NativeUtils;

/**
 * Delivers the secure data to the request's callback onSuccess, with a new SdkServiceImpl built
 * from the request's pin listener, then logs the call under a native lookup tag and "onSuccess".
 */
public final class SuccessRunnable implements Runnable {
    private static int stateA = 1;
    private static int stateB = 0;
    final SecureDataRequest owner;
    final SecureData data;

    public SuccessRunnable(SecureDataRequest owner, SecureData data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void run() {
        owner.callback.onSuccess(new SdkServiceImpl(owner.pinListener), data);
        SdkLog.logCall(new String[]{
                NativeUtils.nativeLookup(1832), "onSuccess"
        });
        stateB = (stateA + 19) % 128;
        int i = stateB % 2;
    }
}
