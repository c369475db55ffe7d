package com.fensatia.sdk.internal;

/**
 * Encodes the parts of a signed token (header, body, signature): Base64 URL-safe, unpadded, on
 * one line.
 */
final class TextEncoder {
    private TextEncoder() {
    }

    static String encode(byte[] data) {
        return EncodingUtils.encode(data, android.util.Base64.URL_SAFE | android.util.Base64.NO_PADDING
                | android.util.Base64.NO_WRAP);
    }
}
