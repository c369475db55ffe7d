/*
 * Receives batches of identifier records, and reports through isReady whether it can take one.
 */
package com.fensatia.sdk.internal;

public interface BatchConsumer {

    void accept(IdentifierRecords.Batch aPush);

    boolean isReady();
}
