/*
 * Base for timed operations built from an OperationConfig: it passes the config's dispatcher to
 * the superclass and keeps the config and its data.
 */
package com.fensatia.sdk.internal;

abstract class DurationOperation extends TimedOperation {

    protected final OperationConfig config;
    protected final OperationData byteRepresentation;

    DurationOperation(final OperationConfig config) {
        super(config.dispatcher);
        this.config = config;
        this.byteRepresentation = config.data;
    }

}
