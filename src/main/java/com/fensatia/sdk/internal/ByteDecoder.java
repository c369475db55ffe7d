/*
 * Decodes a Base64 byte buffer into text, using the charset name that a native lookup returns.
 */
package com.fensatia.sdk.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import app.nativeloader.NativeUtils;

public final class ByteDecoder {

    public static String decode(byte[] buffer) {
        try {
            Base64Codec decoded = new Base64Codec();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            decoded.decode(buffer, buffer.length, output);
            return new String(output.toByteArray(), NativeUtils.nativeLookup(1262));
        } catch (IOException e) {
            // An IOException from the decoder is rethrown unchecked, keeping only its toString
            // text and not the cause.
            throw new RuntimeException(e.toString());
        }
    }
}
