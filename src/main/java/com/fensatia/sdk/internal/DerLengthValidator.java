/*
 * Checks that a DER element's declared length equals exactly the bytes left after its header. An
 * empty or truncated header yields false, not an exception.
 */
package com.fensatia.sdk.internal;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DerLengthValidator {

    public static boolean isValid(final byte[] derEncodedBytes) throws IOException {
        final InputStream in = new ByteArrayInputStream(derEncodedBytes);
        in.read(); // Skip tag ID
        final int length = in.read();

        if (length < 0) {
            return false;
        }

        // 0x80 is the indefinite-length form, which DER does not allow.
        if (length == 0x80) {
            return false; // Invalid length
        }

        // A set high bit means the low seven bits count the length bytes that follow, read
        // big-endian.
        if (length > 127) {
            final int size = length & 0x7f;
            if (size > 4) {
                return false; // Might overflow
            }

            int lengthBytes = 0;
            for (int j = 0; j < size; ++j) {
                final int next = in.read();
                if (next < 0) {
                    return false; // Not enough header data
                }
                lengthBytes = (lengthBytes << 8) + next;
            }
            if (lengthBytes < 0) {
                return false; // Might overflow
            }
            // For 0x04 0x81 0x05 plus five content bytes, size is 1, lengthBytes is 5 and five
            // bytes remain, so the result is true; one extra trailing byte makes it false.
            return lengthBytes == in.available();
        } else {
            return length == in.available();
        }
    }
}
