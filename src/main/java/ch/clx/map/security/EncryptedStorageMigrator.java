/*
 * Moves encrypted storages up one version per call, from 2 to 3 or from 3 to 4. Each step reads
 * the generated secret before and after raising the version number and re-encrypts from the old
 * secret to the new one through changeSecret. If a step throws, the version is set back and the
 * message is logged, which also stops the loop in migrateIfNeeded. Storages guarded by a
 * biometric, fingerprint or PIN secret move to version 4 only when the caller supplies that secret
 * or none is set. prepareSecret adapts secrets only for version 1.
 */
package ch.clx.map.security;

import ch.clx.map.hash.IHashService;
import ch.clx.map.logging.ILogger;

import java.nio.charset.StandardCharsets;

public class EncryptedStorageMigrator implements IEncryptedStorageMigrator {
    /**
     * canMigrate is true for any version below this, so version 4 is final.
     */
    private static final int REQUIRED_VERSION = 4;
    private final ILogger logger;
    private final IStorageSecretGenerator storageSecretGenerator;
    private final IHashService hashService;

    public EncryptedStorageMigrator(ILogger logger, IStorageSecretGenerator storageSecretGenerator, IHashService hashService){
        this.logger = logger;
        this.storageSecretGenerator = storageSecretGenerator;
        this.hashService = hashService;
    }

    @Override
    public void migrate(IEncryptedStorage storage, int version, String secret){
        // Only EncryptedStorage works here; versions other than 2 and 3 do nothing.
        EncryptedStorage target = ((EncryptedStorage)storage);
        switch (version){
            case 2: this.migrateFrom2To3(target); break;
            case 3: this.migrateFrom3To4(target, secret); break;
        }
    }

    /**
     * Re-encrypts known storages with the secret generated for version 3.
     * */
    private void migrateFrom2To3(EncryptedStorage storage) {
        // Stores that do not qualify hold nothing that needs re-encrypting, so only their version
        // number is raised.
        if(this.isQualifiedFor2To3Migration(storage)) {
            try {
                String oldSecret = this.storageSecretGenerator.getSecretForStorage(storage);
                // The version is raised before the new secret is fetched, so the two calls can
                // return different secrets.
                storage.keyValueStore.setVersion(3);
                String newSecret = this.storageSecretGenerator.getSecretForStorage(storage);

                // The nested migrateIfNeeded inside changeSecret returns at once because the
                // storage is already migrating.
                storage.changeSecret(oldSecret, newSecret);
            } catch (Exception ex) {
                // Restoring 2 leaves the version equal to lastVersion, so the loop in
                // migrateIfNeeded stops.
                storage.keyValueStore.setVersion(2);
                this.logger.logError(ex.getMessage());
            }
        } else {
            storage.keyValueStore.setVersion(3);
        }
    }

    /**
     * Storages protected by a user secret are only re-keyed when that secret is given;
     * all others are re-keyed with the secret generated for version 4.
     * */
    private void migrateFrom3To4(EncryptedStorage storage, String secret) {
        try {
            EncryptedStorageParams storageParams = EncryptedStorageParams.fromValue(storage.getStorageName());
            if(storageParams == EncryptedStorageParams.BIOMETRIC
                    || storageParams == EncryptedStorageParams.FINGERPRINT
                    || storageParams == EncryptedStorageParams.PIN ) {
                // Rewriting with the same secret re-encrypts every entry at version 4;
                // changeSecret falls back to decryptV3 for older entries.
                if(secret != null && storage.isSecretSet()) { // if secret was provided
                    storage.keyValueStore.setVersion(4);
                    storage.changeSecret(secret, secret);
                } else if(!storage.isSecretSet()) { // no secret set yet
                    storage.keyValueStore.setVersion(4);
                }
            } else {
                // The storage's own generated secret is used here, and any caller secret is
                // ignored.
                String oldSecret = this.storageSecretGenerator.getSecretForStorage(storage);
                storage.keyValueStore.setVersion(4);
                String newSecret = this.storageSecretGenerator.getSecretForStorage(storage);
                storage.changeSecret(oldSecret, newSecret);
            }
        } catch (Exception ex) {
            storage.keyValueStore.setVersion(3);
            this.logger.logError(ex.getMessage());
        }
    }


    private boolean isQualifiedFor2To3Migration(EncryptedStorage storage){
        return storage.keyValueStore.getVersion() == 2
                && (EncryptedStorageParams.fromValue(storage.getStorageName()) != null)
                && storage.isSecretSet();
    }

    @Override
    public String prepareSecret(int version, String secret) {
        String preparedSecret = secret;

        // Only version 1 secrets are transformed: their SHA-512 hash bytes are turned into a
        // string as UTF-8, and secrets for every other version pass through unchanged.
        if (version == 1) {
            byte[] hash = this.hashService.getSha512Hash(secret.getBytes(StandardCharsets.UTF_8));

            preparedSecret = new String(hash, StandardCharsets.UTF_8);
        }

        return preparedSecret;
    }

    @Override
    public boolean canMigrate(int lastVersion) {
        return lastVersion < REQUIRED_VERSION;
    }
}
