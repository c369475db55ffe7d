package com.fensatia.sdk.internal;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Derives a key from key material and a label: HMAC-SHA256 of the label under the material.
 */
final class KeyDeriver {
    private KeyDeriver() {
    }

    static byte[] derive(byte[] material, byte[] label) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(material, "HmacSHA256"));
            return mac.doFinal(label);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
