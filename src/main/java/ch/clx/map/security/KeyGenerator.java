/*
 * Wraps three JCA engines created once in the constructor: an asymmetric key-pair generator and
 * key factory that share an algorithm name from NativeUtils.nativeLookup, and an AES key
 * generator. Key sizes come from the settings at construction and stay fixed for the object's
 * life.
 */
package ch.clx.map.security;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.SecretKey;

import app.nativeloader.NativeUtils;

public class KeyGenerator implements IKeyGenerator {
    private final javax.crypto.KeyGenerator aesKeyGenerator;
    private final KeyFactory rsaKeyFactory;
    private final KeyPairGenerator rsaKeyPairGenerator;

    public KeyGenerator(KeyStoreEncryptionSettings keyStoreEncryptionSettings) {
        String algorithm = NativeUtils.nativeLookup(1349);
        try {
            this.rsaKeyFactory = KeyFactory.getInstance(algorithm);
            this.rsaKeyPairGenerator = KeyPairGenerator.getInstance(algorithm);
            // Asymmetric pairs use the settings' asymmetric key size; AES keys below use the
            // symmetric key size in bits.
            this.rsaKeyPairGenerator.initialize(keyStoreEncryptionSettings.getAsymmetricKeySize());
            this.aesKeyGenerator = javax.crypto.KeyGenerator.getInstance("AES");
            this.aesKeyGenerator.init(keyStoreEncryptionSettings.getKeySize());
        } catch (NoSuchAlgorithmException e) {
            // An unavailable algorithm aborts construction, so a built instance always has all
            // three engines.
            throw new IllegalStateException("No algorithm", e);
        }
    }

    @Override
    public KeyPair generateAsymmetricKeyPair() {
        return this.rsaKeyPairGenerator.genKeyPair();
    }

    @Override
    public SecretKey generateKey() {
        return this.aesKeyGenerator.generateKey();
    }

    @Override
    public PrivateKey toPrivateRSAKey(byte[] encodedKey) {
        // Null or empty input is rejected before parsing; other bytes must be PKCS#8-encoded, and
        // malformed ones surface as KeyStoreException.InvalidKeySpecException.
        if (encodedKey == null || encodedKey.length == 0) {
            throw new IllegalArgumentException();
        }
        try {
            return this.rsaKeyFactory.generatePrivate(new PKCS8EncodedKeySpec(encodedKey));
        } catch (InvalidKeySpecException e) {
            throw new KeyStoreException.InvalidKeySpecException(e);
        }
    }

    @Override
    public PublicKey toPublicRSAKey(byte[] encodedKey) {
        if (encodedKey == null || encodedKey.length == 0) {
            throw new IllegalArgumentException();
        }
        try {
            // Public keys are parsed from X.509 SubjectPublicKeyInfo encoding.
            return this.rsaKeyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));
        } catch (InvalidKeySpecException e) {
            throw new KeyStoreException.InvalidKeySpecException(e);
        }
    }
}
