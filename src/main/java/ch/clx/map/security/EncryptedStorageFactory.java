/*
 * Hands out one EncryptedStorage per name and reuses it on later calls. Each fetch runs pending
 * migrations for storages named in EncryptedStorageParams, using the generated secret for that
 * storage. The caching flag counts only when an instance is first created. For example,
 * getStorage("Pin") followed by getCachableStorage("Pin") returns the same non-caching instance.
 */
package ch.clx.map.security;

import ch.clx.map.key_value.IKeyValueStoreFactory;

import java.util.HashMap;

public class EncryptedStorageFactory implements IEncryptedStorageFactory {
    /**
     * Keyed by storage name; an entry is added only after its first migration returns.
     */
    private final HashMap<String, EncryptedStorage> instances = new HashMap<>();

    private final IKeyStoreEncryptionService encryptionService;
    private final IEncryptedStorageMigrator migrator;
    private final IKeyDerivationService keyDerivationService;
    private final IStorageSecretGenerator storageSecretGenerator;
    private final IKeyValueStoreFactory keyValueStoreFactory;

    public EncryptedStorageFactory(
            IKeyStoreEncryptionService encryptionService,
            IEncryptedStorageMigrator migrator,
            IKeyDerivationService keyDerivationService,
            IStorageSecretGenerator storageSecretGenerator,
            IKeyValueStoreFactory keyValueStoreFactory) {
        this.encryptionService = encryptionService;
        this.migrator = migrator;
        this.keyDerivationService = keyDerivationService;
        this.storageSecretGenerator = storageSecretGenerator;
        this.keyValueStoreFactory = keyValueStoreFactory;
    }

    @Override
    public IEncryptedStorage getStorage(String name) {
        return getStorage(name, false);
    }

    @Override
    public IEncryptedStorage getCachableStorage(String name) {
        return getStorage(name, true);
    }

    private IEncryptedStorage getStorage(String name, boolean shouldUseCaching) {
        EncryptedStorage instance = this.instances.get(name);

        if (instance != null) {
            this.performMigration(instance);
        } else {
            instance = new EncryptedStorage(this.encryptionService, name, this.migrator, this.keyDerivationService,
                    this.keyValueStoreFactory, shouldUseCaching);
            // Migration runs before the instance is cached, so if it throws, nothing is stored and
            // the next call builds a new instance.
            this.performMigration(instance);
            this.instances.put(name, instance);
        }

        return instance;
    }

    private void performMigration(EncryptedStorage storage) {
        // Only names known to EncryptedStorageParams migrate here; other storages migrate when a
        // caller passes a secret.
        if (EncryptedStorageParams.fromValue(storage.getStorageName()) != null) {
            storage.migrateIfNeeded(this.storageSecretGenerator.getSecretForStorage(storage));
        }
    }
}
