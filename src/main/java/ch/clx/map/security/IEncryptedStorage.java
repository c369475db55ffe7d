/*
 * Contract for a named, versioned store of byte entries that are read and written with a secret;
 * the secret can be checked, changed or used to open the store.
 */
package ch.clx.map.security;

import java.util.Set;

public interface IEncryptedStorage {
    void changeSecret(String oldSecret, String newSecret);

    byte[] get(String secret, String key);

    Set<String> getEntries();

    String getStorageName();

    int getStorageVersion();

    boolean hasEntry(String key);

    boolean isSecretSet();

    boolean isValidSecret(String secret);

    IClosableEncryptedStorage open(String secret);

    void put(String secret, String key, byte[] data);

    void remove(String key);

    void reset();
}
