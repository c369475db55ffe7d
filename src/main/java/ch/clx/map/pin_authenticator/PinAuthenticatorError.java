/*
 * Error codes for exhausted PIN retries, cancellation and missing binding keys.
 */
package ch.clx.map.pin_authenticator;

import ch.clx.map.core.IMapError;

public enum PinAuthenticatorError implements IMapError {
    RETRY_LIMIT_REACHED,
    CANCELED,
    INVALID_BINDING
}
