/*
 * Unchecked exception with no fields, message or constructors of its own.
 */
package ch.clx.map.common_authenticator;

public class InvalidSignatureException extends RuntimeException {
}
