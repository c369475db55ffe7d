package com.fensatia.sdk.internal;

import java.io.IOException;

/**
 * A symmetric cipher over one whole buffer, set up with its direction, key and IV.
 */
public interface SymmetricCipher {

    /**
     * Encrypts or decrypts the first length bytes of buf.
     */
    byte[] process(byte[] buf, int length) throws IOException;

    /**
     * AES-GCM for the GCM suites (a 12-byte IV), AES-CBC with PKCS#7 padding for the others (a
     * 16-byte IV).
     */
    static SymmetricCipher create(int cipherSuite, CipherMode mode, KeyMaterial key, byte[] iv) {
        if (CipherSuites.isGcm(cipherSuite)) {
            return new Payload(mode, key, iv);
        }
        return new AesCbcCipher(mode, key, iv);
    }
}
