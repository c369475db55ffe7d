/*
 * Holds the SDK's RSA key pair and AES key, backed by a KeyRecordStore named secureDataKeyStore.
 * getRsaKeyPair takes the RSA pair from memory after waiting on keyLatch until a KeyGenerationTask
 * has finished. loadRsaKeyPair rebuilds the pair from its stored encodings instead. The AES key is
 * read from its stored entry on each getAesKey call. Storage failures are turned into unchecked
 * RuntimeExceptions.
 */
package com.fensatia.sdk.internal;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.concurrent.CountDownLatch;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import strings.StringPool;

public final class SecureKeyStore {
    static int guardA;
    static int guardB = 1;
    public final KeyRecordStore config;
    /**
     * Starts at one and is counted down once by KeyGenerationTask, whether generation succeeds or
     * fails.
     */
    public final CountDownLatch keyLatch = new CountDownLatch(1);
    /**
     * Written by KeyGenerationTask before countDown; the latch's happens-before ordering makes
     * that write visible after await returns.
     */
    public KeyPair rsaKeyPair;
    public SecretKey aesKey;

    /**
     * Record-store keys for the two stored entries: the AES key bytes and the RSA pair.
     */
    public static final StoreKey aesKeyLabel = new StoreKey(StringPool.get(1338).getBytes());
    static final StoreKey rsaKeyLabel = new StoreKey("asymmetricKey".getBytes());

    static {
        int i = guardA + 61;
        guardB = i % 128;
    }

    public SecureKeyStore(TimeStepper backingStore, Info$OsPrivilege oldKey) {
        Notify configuration = new Notify();
        // With a null backing store, Notify keeps whatever record store manager it starts with.
        if (backingStore != null) {
            configuration.recordStoreManager = backingStore;
        }
        configuration.keystoreName = "secureDataKeyStore";
        configuration.privilege = oldKey;
        try {
            config = new KeyRecordStore(configuration);
        } catch (StoreException t) {
            throw new RuntimeException("Cannot initialize keystore");
        }
    }

    /**
     * Returns the in-memory pair, not the stored one. It blocks until the latch opens, and an
     * interrupt while waiting becomes a RuntimeException.
     */
    public final KeyPair getRsaKeyPair() {
        int i = guardB + 69;
        guardA = i % 128;
        try {
            keyLatch.await();
        } catch (InterruptedException t) {
            throw new RuntimeException("Secure data key generation interrrupted");
        }
        KeyPair kp = rsaKeyPair;
        int j = guardB + 23;
        guardA = j % 128;
        return kp;
    }

    /**
     * Returns null when no entry is stored or the entry is not KeyData. The stored bytes are
     * used directly as the AES key.
     */
    public final SecretKey getAesKey() {
        SerializableData encryptionKey;
        try {
            encryptionKey = config.getKeyData(aesKeyLabel);
        } catch (StoreException t) {
            throw new RuntimeException("Cannot load aes key");
        }
        int i = guardB + 81;
        guardA = i % 128;
        int j = guardA + 43;
        guardB = j % 128;
        if (encryptionKey != null) {
            KeyData v = (encryptionKey instanceof KeyData) ? (KeyData) encryptionKey : null;
            if (v != null) {
                return new SecretKeySpec(v.getKeyData(), "AES");
            }
        }
        return null;
    }

    /**
     * Returns null when there is no entry, the entry is not SignedKeyData, or its private part is
     * missing or not KeyData.
     */
    public final KeyPair loadRsaKeyPair() {
        SerializableData rsaKeyPair;
        try {
            rsaKeyPair = config.getKeyData(rsaKeyLabel);
        } catch (StoreException t) {
            throw new RuntimeException("Cannot load rsa key");
        }
        int i = guardB + 87;
        guardA = i % 128;

        if (rsaKeyPair != null) {
            int odd = guardA + 11;
            guardB = odd % 128;
            // An entry of any other type falls through to the final null.
            if (rsaKeyPair instanceof SignedKeyData) {
                SignedKeyData combo = (SignedKeyData) rsaKeyPair;
                SerializableData priv = combo.getPrivateKey();
                if (priv == null || !(priv instanceof KeyData)) {
                    int j = guardB + 11;
                    guardA = j % 128;
                    if (j % 2 != 0) {
                        int trap = 85 / 0;
                    }
                    return null;
                }
                // The private bytes come from the wrapped KeyData and the public bytes from the
                // outer SignedKeyData, matching how KeyGenerationTask saves them.
                return rsaKeyPairFrom(((KeyData) priv).getKeyData(), combo.getKeyData());
            }
        }

        return null;
    }

    /**
     * Decodes PKCS#8 private and X.509 public encodings with an RSA KeyFactory; malformed bytes
     * raise a RuntimeException instead of returning null.
     */
    private static KeyPair rsaKeyPairFrom(byte[] privateKeyBytes, byte[] publicKeyBytes) {
        KeyPair pair;
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PrivateKey priv = keyFactory.generatePrivate(new PKCS8EncodedKeySpec(privateKeyBytes));
            PublicKey pub = keyFactory.generatePublic(new X509EncodedKeySpec(publicKeyBytes));
            pair = new KeyPair(pub, priv);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException t) {
            throw new RuntimeException("Could load saved key");
        }

        int i = guardB + 111;
        guardA = i % 128;
        if (i % 2 != 0) {
            ((SecureKeyStore) null).superHashCode();
        }

        return pair;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
