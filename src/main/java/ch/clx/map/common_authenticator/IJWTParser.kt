package ch.clx.map.common_authenticator

import com.google.protobuf.AbstractMessage
import com.nimbusds.jwt.JWT

import java.security.interfaces.RSAPrivateKey
import java.security.interfaces.RSAPublicKey
import java.text.ParseException

/**
 * Converts between JWT strings and protobuf messages. The overloads differ only in which RSA keys
 * are passed. Private keys decrypt on parse and sign on generate. Public keys serve on parse and
 * verify, and encrypt on generate. Header and payload are built through the builders passed in,
 * and the result is the payload message.
 */
interface IJWTParser {

    /**
     * Parses the JWT into a protobuf message.
     *
     * @param jwt JWT token
     * @return Payload message
     */
    @Throws(InvalidJWTException::class)
    fun parse(
        jwt: String,
        headerBuilder: AbstractMessage.Builder<*>?,
        messageBuilder: AbstractMessage.Builder<*>
    ): AbstractMessage

    /**
     * Parses the JWT into a protobuf message.
     *
     * @param jwt JWT token
     * @param decryptionKey Private RSA key
     * @return Payload message
     */
    @Throws(InvalidJWTException::class)
    fun parse(
        jwt: String,
        headerBuilder: AbstractMessage.Builder<*>?,
        messageBuilder: AbstractMessage.Builder<*>,
        decryptionKey: RSAPrivateKey
    ): AbstractMessage

    /**
     * Parses the JWT into a protobuf message.
     *
     * @param jwt JWT token
     * @param publicKey Public RSA key
     * @return Payload message
     */
    fun parse(
        jwt: String,
        headerBuilder: AbstractMessage.Builder<*>?,
        messageBuilder: AbstractMessage.Builder<*>,
        publicKey: RSAPublicKey
    ): AbstractMessage

    /**
     * Parses the JWT into a protobuf message.
     *
     * @param jwt JWT token
     * @param decryptionKey Private RSA key
     * @param publicKey Public RSA key
     * @return Payload message
     */
    @Throws(InvalidJWTException::class)
    fun parse(
        jwt: String,
        headerBuilder: AbstractMessage.Builder<*>?,
        messageBuilder: AbstractMessage.Builder<*>,
        decryptionKey: RSAPrivateKey,
        publicKey: RSAPublicKey
    ): AbstractMessage

    /**
     * Generate a new JWT Token.
     *
     * @param payload Payload data in a protobuf message builder.
     * @return The generated JWT Token.
     */
    fun generate(payload: AbstractMessage.Builder<*>): String

    /**
     * Generate a new JWT Token.
     *
     * @param payload    Payload data in a protobuf message builder.
     * @param signingKey Private RSA Key for JWT token signing.
     * @return The generated JWT Token.
     */
    fun generate(payload: AbstractMessage.Builder<*>, signingKey: RSAPrivateKey): String

    /**
     * Generate a new JWT Token.
     *
     * @param payload       Payload data in a protobuf message builder.
     * @param encryptionKey Public RSA key for JWT token encryption.
     * @return The generated JWT Token.
     */
    fun generate(
        payload: AbstractMessage.Builder<*>,
        encryptionKey: RSAPublicKey
    ): String

    /**
     * Generate a new JWT Token.
     *
     * @param payload       Payload data in a protobuf message builder.
     * @param encryptionKey Public RSA key for JWT token encryption.
     * @param signingKey    Private RSA Key for JWT token signing.
     * @return The generated JWT Token.
     */
    fun generate(
        payload: AbstractMessage.Builder<*>,
        encryptionKey: RSAPublicKey,
        signingKey: RSAPrivateKey
    ): String

    /**
     * Tenant identity, as text here and as raw bytes below.
     */
    fun getTenantId(): String

    /**
     * Returned as raw bytes rather than text, so callers use it directly as key material.
     */
    fun getTenantKey(): ByteArray

    /**
     * Verifies the signature of the given JWT.
     *
     * @param jwt       Received JWT token
     * @param publicKey Public RSA key
     */
    @Throws(
        InvalidJWTException::class,
        InvalidSignatureException::class
    )
    fun verify(
        jwt: String,
        publicKey: RSAPublicKey
    ): Boolean

    /**
     * Verifies the signature of the given JWT.
     *
     * @param jwt           Received JWT token.
     * @param publicKey     Public RSA key
     * @param decryptionKey Private RSA key.
     */
    fun verify(
        jwt: String,
        publicKey: RSAPublicKey,
        decryptionKey: RSAPrivateKey
    ): Boolean

    /**
     * Parses the JWT token.
     *
     * @param value The JWT token.
     * @return the parsed JWT object.
     */
    @Throws(ParseException::class)
    fun parseJWT(value: String): JWT
}
