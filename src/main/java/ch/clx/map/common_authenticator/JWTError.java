/*
 * One-constant error enum, INVALID_JWT, usable wherever an IMapError is expected.
 */
package ch.clx.map.common_authenticator;

import ch.clx.map.core.IMapError;

public enum JWTError implements IMapError {
    INVALID_JWT;
}
