/*
 * Lists the error codes secure-channel operations use to reject their promises; each can serve as
 * an IMapError.
 */
package ch.clx.map.transakt;

import ch.clx.map.core.IMapError;

public enum TransaktError implements IMapError {
    SDK_NOT_SET,
    SDK_DISCONNECTED,
    SERVICE_NOT_AVAILABLE,
    TOKEN_NOT_AVAILABLE,
    INVALID_CERTIFICATE,
    AUTH_INVALID,
    OTP_SERVICE_NOT_AVAILABLE,
    CANCELLED_BY_USER,
    NO_AUTH,
    UNRECOGNIZED_PUSH_MESSAGE,
    MALFORMED_PAYLOAD,
    USER_NOTIFICATION_ERROR,
}
