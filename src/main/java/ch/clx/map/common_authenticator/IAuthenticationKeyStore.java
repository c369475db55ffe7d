/*
 * Contract for storing and reading the device RSA key pair and the server public key, checking and
 * deleting the binding, and switching the storage type.
 */
package ch.clx.map.common_authenticator;

import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;

public interface IAuthenticationKeyStore {

    PublicKey getServerPublicKey();

    PrivateKey getDevicePrivateKey();

    PublicKey getDevicePublicKey();

    void storeDeviceKeyPair(KeyPair keyPair);

    void storeServerPublicKey(PublicKey key);

    boolean hasBinding();

    void deleteBindings();

    boolean hasEntry(String name);

    void setStorageType(final String storageTypeName);
}
