/*
 * Thin wrapper over android.util.Base64 for turning bytes into text and back.
 */
package ch.clx.map.core;

import android.util.Base64;

public class EncodingUtils implements IEncodingUtils {

    @Override
    public String toBase64(final byte[] data) {
        // DEFAULT pads with '=' and inserts a newline every 76 output characters; use the flags
        // overload to avoid that wrapping.
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    @Override
    public byte[] fromBase64(final String data) {
        return Base64.decode(data, Base64.DEFAULT);

    }

    @Override
    public String toBase64(byte[] data, int flags) {
        return Base64.encodeToString(data, flags);
    }

    @Override
    public byte[] fromBase64(String data, int flags) {
        return Base64.decode(data, flags);
    }
}
