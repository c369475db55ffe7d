package com.fensatia.sdk.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import app.nativeloader.u;

/**
 *
 * Utility methods for converting between byte array data and hexadecimal
 * representations.
 *
 */
public final class HexUtil {
    /**
     * One shared codec instance serves every call.
     */
    private static final Codec encoder = new HexCodec();

    /**
     * Returns the supplied hexadecimal string representation as a byte array.
     *
     * @param hex the string of hexadecimal digits
     * @return the decoded byte array
     */
    public static byte[] decode(String hex) {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        try {
            // The codec's IOException is rethrown unchecked, with its text in the message.
            encoder.decode(hex, bOut);
        } catch (IOException e) {
            throw new RuntimeException(u.a(1691) + e);
        }
        return bOut.toByteArray();
    }

    /**
     * Encodes only the first length bytes of data.
     */
    private static byte[] encode(byte[] data, int length) {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        try {
            encoder.encode(data, length, bOut);
        } catch (IOException e) {
            throw new RuntimeException("exception encoding Hex string: " + e);
        }
        return bOut.toByteArray();
    }

    /**
     * Returns the hexadecimal representation of the supplied byte array,
     * as bytes.
     *
     * @param data the byte array to be encoded
     * @return the hexadecimal representation
     */
    public static byte[] encode(byte[] data) {
        return encode(data, data.length);
    }
}
