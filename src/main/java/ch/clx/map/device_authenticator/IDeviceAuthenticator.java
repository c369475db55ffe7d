/*
 * Contract for a device authenticator: querying and deleting bindings, plus three operations that
 * each take a string and return a string.
 */
package ch.clx.map.device_authenticator;

public interface IDeviceAuthenticator {
    boolean hasBinding();

    void deleteBindings();

    String authenticate(String challenge);

    String activate(String publicKeyPinJws);
    
    String renewServerKey(String jws);
}
