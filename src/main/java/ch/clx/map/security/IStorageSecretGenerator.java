/*
 * Computes the secret string that opens a given encrypted storage.
 */
package ch.clx.map.security;

public interface IStorageSecretGenerator {
    String getSecretForStorage(IEncryptedStorage storage);
}
