/*
 * Runnable that hands an SDK error to the operation's trust-token callback when the dispatcher
 * runs it, then logs the error text at level 3 under a tag ending in onError.
 */
package com.fensatia.sdk.internal;

import app.nativeloader.NativeUtils;

final class SmartMessageStatus$1 implements Runnable {

    final SmartMessageStatus status;
    final com.fensatia.sdk.Error error;

    SmartMessageStatus$1(SmartMessageStatus status, com.fensatia.sdk.Error error) {
        this.status = status;
        this.error = error;
    }

    public final void run() {
        SmartMessageStatus.access$4100(this.status).onError(new SdkServiceImpl(this.status.serviceContext), this.error);
        String errorText = this.error.toString();
        String[] tagParts = new String[]{NativeUtils.nativeLookup(796), "onError"};
        String key = SdkLog.join(tagParts);
        SdkLog.log(3, key + " - " + errorText);
    }
}
