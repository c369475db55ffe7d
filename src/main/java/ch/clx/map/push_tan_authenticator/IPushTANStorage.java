package ch.clx.map.push_tan_authenticator;

import ch.clx.map.security.IEncryptedStorage;

/**
 * Supplies the encrypted store for binding keys and its password.
 */
public interface IPushTANStorage {

    /***
     * Returns an IEncryptedStorage instance. Sets up the storage secret,
     * if it has not been set before.
     *
     * @return an instance of EncryptedStorage
     */
    IEncryptedStorage getStorage();

    /***
     * Returns a password used to encrypt the keys in the storage.
     *
     * @return a String, the storePassword
     */
    String getStorePassword();
}
