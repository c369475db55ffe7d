package com.fensatia.sdk.internal;

/**
 * Sends the requests of transactions that wait for their answers ({@link OperationQueue}).
 */
public interface OperationSubmitter {
    /**
     * @return what sending the request gave (see {@link EventConnection#send}), or 0 when the
     * transaction joined one with its operation id that is already waiting
     */
    int submit(OngoingTransaction transaction);
}
