package com.fensatia.sdk.internal;

import static org.junit.Assert.fail;

import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/**
 * A pushed payload's GCM form (nonce || ciphertext || tag) too short to split is refused as
 * InvalidCiphertextException, which SecureDataImpl reports as corrupt content.
 */
public class EncryptedBlobTest {

    @Test
    public void aJoinedFormShorterThanNonceAndTagIsRefused() throws Exception {
        SecretKeySpec key = new SecretKeySpec(new byte[32], "AES");
        for (int length : new int[] {0, 5, 12, 27}) {
            try {
                AesGcmCipher.decrypt(key, new byte[length], null);
                fail(length + " bytes accepted");
            } catch (InvalidCiphertextException expected) {
            }
        }
    }
}
