package com.fensatia.sdk.internal;

/**
 * A stream that learns when the stream reading from it has ended.
 */
abstract class TerminableInputStream extends java.io.InputStream {
    boolean terminated;

    abstract void onTerminated();
}
