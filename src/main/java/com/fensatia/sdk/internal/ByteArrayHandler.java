/*
 * A pair of methods, read and write, each taking a byte array.
 */
package com.fensatia.sdk.internal;

public interface ByteArrayHandler {

    void read(byte[] bytes);

    void write(byte[] bytes);

}
