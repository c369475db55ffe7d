/*
 * Contract for biometric bindings: JWT-based activation and authentication, binding queries and
 * removal, and decryption with a stored key.
 */
package ch.clx.map.biometric_authenticator;

import ch.clx.map.core.MapPromise;

public interface IBiometricAuthenticator {

    MapPromise<String> authenticate(String jwt);
    MapPromise<String> activate(String jwt);

    MapPromise<Boolean> hasBinding();
    MapPromise<String[]> getBindings();
    void deleteBindings();
    MapPromise<byte[]> decrypt(String bindingId, byte[] cipherText);
}
