/*
 * Keeps the device's RSA key pair and the server's RSA public key as byte entries in an encrypted
 * storage, picked by type name through the storage factory. Every access goes through getStorage,
 * which on first use resets the storage and moves its secret to the generated storage password.
 * Reads use a cached closable handle opened with that password and reopened once when a read
 * fails. Writes and deletes go to the storage directly.
 */
package ch.clx.map.common_authenticator;

import ch.clx.map.logging.ILogger;
import ch.clx.map.security.EncryptedStorageParams;
import ch.clx.map.security.EncryptedStorageResult;
import ch.clx.map.security.IClosableEncryptedStorage;
import ch.clx.map.security.IEncryptedStorage;
import ch.clx.map.security.IEncryptedStorageFactory;
import ch.clx.map.security.IKeyGenerator;
import ch.clx.map.security.IStorageSecretGenerator;
import ch.clx.map.security.KeyStoreException;

import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;

import app.nativeloader.NativeUtils;

public class AuthenticationKeyStore implements IAuthenticationKeyStore {
    /**
     * Entry names under which the encoded key bytes are stored; the device private key lives under
     * "device".
     */
    private static final String ENTRY_SERVER_PUBLIC = "server_public";
    private static final String ENTRY_DEVICE_PUBLIC = "device_public";
    private static final String ENTRY_DEVICE_PRIVATE = "device";
    private final ILogger logger;
    private final IKeyGenerator keyGenerator;
    private final IEncryptedStorageFactory storageFactory;
    private final IStorageSecretGenerator storageSecretGenerator;
    /**
     * Cached open handle used only for reads; it is null until the first read and again after
     * setStorageType.
     */
    private IClosableEncryptedStorage closableStore;
    /**
     * Starts as the device authentication storage and is replaced by setStorageType.
     */
    private String storageTypeName = EncryptedStorageParams.DEVICE_AUTH_STORAGE.getName();


    public AuthenticationKeyStore(
            final IKeyGenerator keyGenerator,
            final IEncryptedStorageFactory storageFactory,
            final IStorageSecretGenerator storageSecretGenerator,
            final ILogger logger
    ) {
        this.logger = logger;
        this.keyGenerator = keyGenerator;
        this.storageFactory = storageFactory;
        this.storageSecretGenerator = storageSecretGenerator;

    }

    /**
     * Returns null when the entry is missing or empty, or when its bytes cannot be rebuilt as an
     * RSA public key; that failure is logged, not thrown.
     */
    public PublicKey getServerPublicKey() {
        byte[] keyBytes = getKey(ENTRY_SERVER_PUBLIC);
        if (keyBytes != null && keyBytes.length != 0) {
            try {
                return keyGenerator.toPublicRSAKey(keyBytes);
            } catch (Exception e) {
                logger.logError("Failed to get server public key", e);
            }
        }
        return null;
    }

    /**
     * Same null-on-missing, null-on-empty and log-on-failure rules as getServerPublicKey, but
     * rebuilds an RSA private key.
     */
    public PrivateKey getDevicePrivateKey() {
        byte[] keyBytes = getKey(ENTRY_DEVICE_PRIVATE);
        if (keyBytes != null && keyBytes.length != 0) {
            try {
                return keyGenerator.toPrivateRSAKey(keyBytes);
            } catch (Exception e) {
                logger.logError("Failed to get device private key", e);
            }
        }
        return null;
    }

    public PublicKey getDevicePublicKey() {
        byte[] keyBytes = getKey(ENTRY_DEVICE_PUBLIC);
        if (keyBytes != null && keyBytes.length != 0) {
            try {
                return keyGenerator.toPublicRSAKey(keyBytes);
            } catch (Exception e) {
                logger.logError("Failed to get device public key", e);
            }
        }
        return null;
    }

    public void storeDeviceKeyPair(KeyPair keyPair) {
        IEncryptedStorage storage = getStorage();
        // The password is fetched once and used to encrypt both entries of the pair.
        String secret = getStorePassword(storage);
        storage.put(ENTRY_DEVICE_PRIVATE, secret, keyPair.getPrivate().getEncoded());
        storage.put(ENTRY_DEVICE_PUBLIC, secret, keyPair.getPublic().getEncoded());
    }

    public void storeServerPublicKey(PublicKey publicKey) {
        IEncryptedStorage storage = getStorage();
        storage.put(ENTRY_SERVER_PUBLIC, getStorePassword(storage), publicKey.getEncoded());
    }

    /**
     * A binding needs a readable device private key and a readable server public key; the device
     * public key is not checked.
     */
    public boolean hasBinding() {
        return (getDevicePrivateKey() != null && getServerPublicKey() != null);
    }

    /**
     * Removes only the two device entries and leaves the server public key, yet hasBinding then
     * returns false because the private key is gone.
     */
    public void deleteBindings() {
        IEncryptedStorage storage = getStorage();
        if (storage.hasEntry(ENTRY_DEVICE_PRIVATE)) {
            storage.remove(ENTRY_DEVICE_PRIVATE);
        }
        if (storage.hasEntry(ENTRY_DEVICE_PUBLIC)) {
            storage.remove(ENTRY_DEVICE_PUBLIC);
        }
    }

    /**
     * Returns null when the entry does not exist; otherwise it returns whatever tryGet yields
     * after at most one reopen.
     */
    private byte[] getKey(String name) {
        IEncryptedStorage storage = getStorage();
        if (!storage.hasEntry(name)) {
            return null;
        }

        // Opened lazily with the current storage's password and reused across reads until
        // setStorageType clears it.
        if (closableStore == null) {
            closableStore = getStorage().open(getStorePassword(storage));
        }

        // Reopen the store once if the cached handle can no longer read the entry
        EncryptedStorageResult result = closableStore.tryGet(name);
        // A second failure is not retried, and its value is returned as it is.
        if (!result.isSuccess()) {
            closableStore = getStorage().open(getStorePassword(storage));
            result = closableStore.tryGet(name);
        }
        return result.getValue();
    }

    public boolean hasEntry(String name) {
        return getStorage().hasEntry(name);
    }

    public void setStorageType(final String storageTypeName) {
        this.storageTypeName = storageTypeName;
        // Dropping the handle makes the next read open the storage of the new type instead of
        // reading through the old one.
        closableStore = null;
    }

    /**
     * Asks the factory on every call. If the storage has no secret yet, it is reset and its secret
     * is changed from the natively looked-up value to the generated password. A KeyStoreException
     * there is logged, and the storage is returned anyway.
     */
    private IEncryptedStorage getStorage() {
        IEncryptedStorage storage = storageFactory.getStorage(storageTypeName);
        if (!storage.isSecretSet()) {
            try {
                storage.reset();
                String value = NativeUtils.nativeLookup(1364);
                storage.changeSecret(value, getStorePassword(storage));
            } catch (KeyStoreException ex) {
                logger.logError("Failed to setup keystore.", ex);
            }
        }
        return storage;
    }

    /**
     * The password comes from the secret generator for this storage and is requested again on each
     * call, never cached here.
     */
    private String getStorePassword(IEncryptedStorage storage) {
        return storageSecretGenerator.getSecretForStorage(storage);
    }
}
