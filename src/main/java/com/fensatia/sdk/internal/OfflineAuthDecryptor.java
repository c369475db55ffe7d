package com.fensatia.sdk.internal;

import java.security.GeneralSecurityException;

import javax.crypto.spec.SecretKeySpec;

/**
 * Opens an offline auth payload with the device's RSA key (the secure data keystore's): the content
 * key unwrapped with it (SigningStep), then the content.
 */
public final class OfflineAuthDecryptor {
    /**
     * @throws OfflineAuthException when the device has no key pair (its generation failed) or the
     *         payload does not open with it
     */
    public static byte[] decrypt(SigningStep keyStore, OfflineAuthPayload.Envelope envelope) {
        if (keyStore.keyPairSource.getRsaKeyPair() == null) {
            throw new OfflineAuthException("No device key to open the offline auth payload");
        }
        try {
            SecretKeySpec key = new SecretKeySpec(keyStore.process(envelope.encryptedKey), "AES");
            return AesGcmCipher.decrypt(key, envelope.content, null);
        } catch (GeneralSecurityException | InvalidCiphertextException e) {
            throw new OfflineAuthException("Offline auth payload corrupt");
        }
    }
}
