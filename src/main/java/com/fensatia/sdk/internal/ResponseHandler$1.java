package com.fensatia.sdk.internal;

/**
 * An operation's expiry (its transaction's callback): the gateway did not answer in time. It runs
 * the operation's timeout task if it has one, else fails it with OPERATION_TIMED_OUT.
 */
final class ResponseHandler$1 implements Runnable {
    private final SdkOperation operation;

    ResponseHandler$1(SdkOperation operation) {
        this.operation = operation;
    }

    @Override
    public void run() {
        if (operation.timeoutTask != null) {
            operation.timeoutTask.run();
        } else {
            operation.handleError(com.fensatia.sdk.Error.OPERATION_TIMED_OUT);
        }
    }
}
