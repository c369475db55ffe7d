/*
 * Gives the Push TAN code one encrypted storage instance, fetched by name from the factory when
 * the object is built. Before returning it, getStorage makes sure a secret is set. If none is set,
 * it clears the storage and sets the generated password as the secret. getStorePassword returns
 * that generated password, which callers use to encrypt and decrypt entries.
 */
package ch.clx.map.push_tan_authenticator;

import ch.clx.map.logging.ILogger;
import ch.clx.map.security.EncryptedStorageParams;
import ch.clx.map.security.IEncryptedStorage;
import ch.clx.map.security.IEncryptedStorageFactory;
import ch.clx.map.security.IStorageSecretGenerator;
import ch.clx.map.security.KeyStoreException;

import app.nativeloader.NativeUtils;

public class PushTANStorage implements IPushTANStorage {
    private final ILogger logger;
    private final IEncryptedStorage storage;
    private final IStorageSecretGenerator storageSecretGenerator;

    public PushTANStorage(ILogger logger,
                          IEncryptedStorageFactory encryptedStorageFactory,
                          IStorageSecretGenerator storageSecretGenerator) {
        this.logger = logger;
        storage = encryptedStorageFactory.getCachableStorage(
            EncryptedStorageParams.PUSHTAN_AUTH_STORAGE.getName());
        this.storageSecretGenerator = storageSecretGenerator;
    }

    @Override
    public IEncryptedStorage getStorage() {
        // A storage without a secret is reset before the secret is set, so no entry written under
        // an earlier secret is kept.
        if (!storage.isSecretSet()) {
            try {
                //reset storage before setting a new secret
                storage.reset();
                String password = getStorePassword();
                storage.changeSecret(NativeUtils.nativeLookup(1213), password);
            } catch (KeyStoreException e) {
                // A keystore failure is only logged, and the storage is still returned without a
                // secret.
                logger.logError("Failed to setup keystore.", e);
            }
        }

        return storage;
    }

    @Override
    public String getStorePassword() {

        try {
            return storageSecretGenerator.getSecretForStorage(storage);
        } catch (Exception e) {
            logger.logError("Failed to retrieve secret for PushTANStorage", e);
            // Any generator failure is rethrown unchecked. Called from getStorage, it is not
            // caught by the KeyStoreException handler there.
            throw new RuntimeException(e);
        }
    }
}
