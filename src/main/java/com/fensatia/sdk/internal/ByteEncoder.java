package com.fensatia.sdk.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Utility for encoding a byte-array through an {@link Asn1OutputStream}.
 */
public final class ByteEncoder {
    /**
     * Encodes a byte-array together with the given tag.
     *
     * @param tag tag passed to the encoder
     * @param in byte-array
     * @return the encoded bytes
     */
    public static byte[] encode(int tag, byte[] in) throws IOException {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        Asn1OutputStream dOut = new Asn1OutputStream(bOut);

        dOut.writeEncoded(tag, in);
        // Flush so anything the encoder still holds reaches bOut before toByteArray.
        dOut.flush();
        return bOut.toByteArray();

    }
}
