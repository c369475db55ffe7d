/*
 * Errors the biometric authenticator reports: user cancellation and unusable bindings.
 */
package ch.clx.map.biometric_authenticator;

import ch.clx.map.core.IMapError;

public enum BiometricAuthenticatorError implements IMapError {
    CANCELED, INVALID_BINDING,

}
