/*
 * Declares PIN-binding operations: promise-based authentication, activation and decryption, plus
 * synchronous binding queries and deletion.
 */
package ch.clx.map.pin_authenticator;

import ch.clx.map.core.MapPromise;

public interface IPinAuthenticator {
    MapPromise<String> authenticate(String jwt);
    MapPromise<String> activate(String jwt);
    boolean hasBinding();
    void deleteBindings();
    String[] getBindings();
    MapPromise<byte[]> decrypt(String bindingId, byte[] data);
}
