/*
 * Contract for checking and deleting bindings and for requesting an activation code for a domain,
 * with or without a resend option, as a string promise.
 */
package ch.clx.map.activation_code_authenticator;

import ch.clx.map.core.MapPromise;

/**
 * The interface for the Activation Code Authenticator.
 */

public interface IActivationCodeAuthenticator {
    boolean hasBinding();
    void deleteBindings();
    MapPromise<String> enterActivationCode(String domain, ActivationCodeStatus status);
    MapPromise<String> enterActivationCodeWithResend(String domain, ActivationCodeStatus status);
}
