/*
 * Upgrades a storage from a given version, adapting the secret that version expects.
 */
package ch.clx.map.security;

public interface IEncryptedStorageMigrator {
    boolean canMigrate(int version);

    void migrate(IEncryptedStorage storage, int version, String secret);

    String prepareSecret(int version, String secret);
}
