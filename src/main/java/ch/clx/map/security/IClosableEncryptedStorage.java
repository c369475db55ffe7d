/*
 * Readable encrypted view; closing it makes later reads fail.
 */
package ch.clx.map.security;

public interface IClosableEncryptedStorage extends AutoCloseable {
    EncryptedStorageResult tryGet(String key);
}
