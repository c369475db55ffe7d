/*
 * Unchecked wrapper that JWTEncryptionService throws, carrying the original exception as its
 * cause.
 */
package ch.clx.map.common_authenticator

class JWTEncryptorException(e: Exception) : RuntimeException(e)
