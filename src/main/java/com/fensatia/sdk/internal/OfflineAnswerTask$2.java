package com.fensatia.sdk.internal;

/**
 * Delivers the code of the second task with the service and callback of the first.
 */
public final class OfflineAnswerTask$2 implements Runnable {
    final OfflineAnswerTask first;
    final OfflineAnswerTask second;

    public OfflineAnswerTask$2(OfflineAnswerTask first, OfflineAnswerTask second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        first.callback.onSuccess(first.service, new FixedOtp(second.code()));
    }
}
