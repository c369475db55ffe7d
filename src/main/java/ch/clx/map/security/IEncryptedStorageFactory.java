/*
 * Hands out encrypted storages by name, in cachable or plain form.
 */
package ch.clx.map.security;

public interface IEncryptedStorageFactory {
    IEncryptedStorage getCachableStorage(String storageName);

    IEncryptedStorage getStorage(String storageName);
}
