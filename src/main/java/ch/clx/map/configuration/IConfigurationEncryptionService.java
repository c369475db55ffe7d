package ch.clx.map.configuration;

/**
 * Configuration specific encryption service.
 */
public interface IConfigurationEncryptionService {

    /**
     * Decrypts an encrypted array.
     *
     * @param source source array
     * @return decrypted content
     */
    byte[] decrypt(byte[] source);

    /**
     * Decrypts an encrypted array using the old V1 encryption algorithm.
     * DEPRECATED: Use {@link #decrypt} instead.
     */
    @Deprecated
    byte[] decryptV1(byte[] source);

    /**
     * Encrypts content into an array.
     *
     * @param source source array
     * @return encrypted content
     */
    byte[] encrypt(byte[] source);
}
