/*
 * Unchecked exception with no message, declared in the @Throws clauses of IJWTParser.
 */
package ch.clx.map.common_authenticator

class InvalidJWTException : RuntimeException()
