package com.fensatia.sdk.internal;

import android.util.Base64;

import app.nativeloader.NativeUtils;

public final class JweCompact {
    private static int AppMultifactor;
    private static int getText = 1;
    public final String serialized;
    public final String header;
    public final byte[] encryptedKey;
    public final EncryptedBlob ciphertext;

    public JweCompact(String str, byte[] bArr, EncryptedBlob parts) {
        this.header = str;
        this.encryptedKey = bArr;
        this.ciphertext = parts;
        // Writes the five fields joined by dots, each in Base64 with flags 10 (URL-safe, no wrap).
        // The first part uses the platform default charset.
        this.serialized = String.format("%s.%s.%s.%s.%s", Base64.encodeToString(str.getBytes(), 10), Base64.encodeToString(bArr, 10), Base64.encodeToString(parts.nonce, 10), Base64.encodeToString(parts.ciphertext, 10), Base64.encodeToString(parts.tag, 10));
    }

    /**
     * Parses a five-part compact string. Any other part count raises JwePartsException, and a part that
     * fails to decode raises JweBase64Exception.
     */
    public JweCompact(String str) throws JwePartsException, JweBase64Exception {
        this.serialized = str;
        // String.split drops trailing empty parts, so an input ending in empty parts counts fewer
        // than five and is rejected.
        String[] split = str.split(NativeUtils.nativeLookup(1775));
        if (split.length == 5) {
            try {
                // Decodes the first part with the platform default charset, matching the encoding
                // constructor.
                this.header = new String(values(split[0]));
                this.encryptedKey = values(split[1]);
                byte[] values2 = values(split[2]);
                byte[] values3 = values(split[3]);
                byte[] values4 = values(split[4]);
                this.ciphertext = new EncryptedBlob(values2, values3, values4);
            } catch (IllegalArgumentException e) {
                throw new JweBase64Exception();
            }
        } else {
            throw new JwePartsException("JWE must have 5 parts, " + split.length + " found");
        }
    }

    private static byte[] values(String str) {
        getText = (AppMultifactor + 17) % 128;
        byte[] authId = Base64.decode(str, 10);
        int i = AppMultifactor + 9;
        getText = i % 128;
        if (i % 2 == 0) {
            int length = ((java.lang.Object[]) null).length;
        }
        return authId;
    }
}
