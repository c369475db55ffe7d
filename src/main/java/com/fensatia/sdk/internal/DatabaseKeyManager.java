/*
 * Creates, stores and loads a 256-bit AES key for database encryption. The constructor opens a
 * KeyRecordStore named "databaseEncryptionKeyStore" using the given backend and privilege.
 * generateKey stores the encoded bytes of a new key under the fixed KEY_LABEL. loadKey reads that
 * same label back and returns null when no KeyData record is found.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import app.nativeloader.NativeUtils;

public final class DatabaseKeyManager {

    public SecretKey secretKey;

    private static int stateA = 1;
    private static int stateB = 0;
    private final KeyRecordStore keyStore;
    /**
     * The label is built once at class load, so loadKey and generateKey always address the same
     * record.
     */
    private static final StoreKey KEY_LABEL = new StoreKey(NativeUtils.nativeLookup(807).getBytes());

    static {
        int temp = stateA + 105;
        stateB = temp % 128;
        if (temp % 2 != 0) {
            try {
                int x = 68 / 0;
            } catch (Throwable t) {
                throw t;
            }
        }
    }

    /**
     * Constructs a manager for the database encryption key store.
     */
    public DatabaseKeyManager(TimeStepper backend, Info$OsPrivilege securityInfo) {
        Notify config = new Notify();
        config.recordStoreManager = backend;
        config.keystoreName = "databaseEncryptionKeyStore";
        config.privilege = securityInfo;

        try {
            keyStore = new KeyRecordStore(config);
        } catch (StoreException e) {
            // The StoreException is not kept as a cause, so only the fixed message reaches the
            // caller.
            throw new DatabaseKeyException("Cannot initialize database encryption keystore");
        }
    }

    /**
     * Returns the aes key or null if it does not exist.
     */
    public final SecretKey loadKey() {
        SerializableData secret;
        int temp = stateA + 23;
        stateB = temp % 128;
        try {
            secret = keyStore.getKeyData(KEY_LABEL);
        } catch (StoreException e) {
            throw new DatabaseKeyException("Cannot load aes key");
        }

        temp = stateA + 43;
        stateB = temp % 128;

        // Any other record type, or a missing record, makes loadKey return null.
        if (secret instanceof KeyData) {
            return new SecretKeySpec(((KeyData) secret).getKeyData(), "AES");
        }

        return null;
    }

    /**
     * Generates and stores a new aes key and returns it.
     */
    public final SecretKey generateKey() {
        SecretKey newKey;

        try {
            SecureRandom secureRandom = AuthCategory.getRandom();
            RandomHolder params = new RandomHolder(secureRandom);

            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            // The value 256 is the key size in bits, so getEncoded produces 32 bytes for storage.
            keyGenerator.init(256, params.random);

            newKey = keyGenerator.generateKey();
            // The key is stored before it is returned, so a failure to store it raises
            // DatabaseKeyException instead of handing back a key that was never persisted.
            keyStore.setKeyData(KEY_LABEL, new KeyData(newKey.getEncoded()));
        } catch (NoSuchAlgorithmException | StoreException | IOException e) {
            throw new DatabaseKeyException("Cannot generate database encryption aes key");
        }
        int temp = stateB + 105;
        stateA = temp % 128;
        return newKey;
    }
}
