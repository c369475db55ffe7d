/*
 * Runnable that hands the pinner to the offline context's callback as a success, with a service
 * wrapping the context's listener, and then logs the call.
 */
package com.fensatia.sdk.internal;

import com.fensatia.sdk.CertificatePinner;

import app.nativeloader.NativeUtils;

final class OfflineSuccessTask implements Runnable {
    final OfflineAuthContext received;
    final CertificatePinner pinner;

    OfflineSuccessTask(OfflineAuthContext received, CertificatePinner pinner) {
        this.received = received;
        this.pinner = pinner;
    }

    @Override
    public final void run() {
        received.callback.onSuccess(new SdkServiceImpl(received.listener), pinner);
        SdkLog.logCall(new String[]{NativeUtils.nativeLookup(432), "onSuccess"});
    }
}
