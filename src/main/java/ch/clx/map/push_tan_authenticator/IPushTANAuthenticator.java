package ch.clx.map.push_tan_authenticator;

import ch.clx.map.core.MapPromise;

import java.security.PrivateKey;

/***
 * Performs Push TAN operations (activate, authenticate, reset) using Device Authentication.
 */
public interface IPushTANAuthenticator {
    /***
     * Activates and stores the PUSHTAN Binding.
     *
     * @param deviceAuthenticationRequest A serialized Device Authentication Request
     * @return a MapPromise containing a string with the BindingActivationResponse.
     * Rejected in case the request was malformed or an error occurred.
     */
    MapPromise<String> activate(String deviceAuthenticationRequest);

    /***
     * Authenticates the user with existing stored bindings.
     *
     * @param deviceAuthenticationRequest A serialized Device Authentication Request
     * @return a MapPromise containing a string with the BindingAuthenticationResponse.
     * Rejected in case the request was malformed or an error occurred.
     */
    MapPromise<String> authenticate(String deviceAuthenticationRequest);

    /***
     * Checks if a Binding has been activated by the user. This method should be called before
     * attempting to authenticate.
     *
     * @return true if at least one binding has been activated, false otherwise
     */
    boolean hasBinding();

    /***
     * Deletes all Bindings from the storage. After invoking this method, the Device has to be
     * reactivated before any further authentication requests are handled
     */
    void deleteBindings();

    /***
     * Return all BindingIds
     *
     * @return an array of BindingIds
     */
    String[] getBindings();

    /***
     * Returns the private key with the given bindingId from encrypted storage
     *
     * @param bindingId BindingId the requested key is related to
     * @return the Private Key, or null if no key is stored for the bindingId
     */
    PrivateKey getBindingKey(String bindingId);
}
