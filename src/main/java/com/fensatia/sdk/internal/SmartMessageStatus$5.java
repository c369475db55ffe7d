/*
 * Runnable that delivers a trust token to the operation's trust-token callback, then logs the call
 * under a tag ending in onSuccess.
 */
package com.fensatia.sdk.internal;

import app.nativeloader.NativeUtils;

final class SmartMessageStatus$5 implements Runnable {

    final SmartMessageStatus status;
    final com.fensatia.sdk.TrustToken token;

    SmartMessageStatus$5(SmartMessageStatus status, com.fensatia.sdk.TrustToken token) {
        this.status = status;
        this.token = token;
    }

    public final void run() {
        SmartMessageStatus.access$4100(this.status).onSuccess(new SdkServiceImpl(this.status.serviceContext), this.token);
        SdkLog.logCall(new String[]{NativeUtils.nativeLookup(827), "onSuccess"});
    }
}
