package com.fensatia.sdk.internal;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A two-way text encoding of bytes (Base64, hex). Both methods return the number of bytes written.
 */
public interface Codec {
    int encode(byte[] data, int length, OutputStream out) throws IOException;

    int decode(String text, OutputStream out) throws IOException;
}
