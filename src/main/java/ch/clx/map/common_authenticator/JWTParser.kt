/*
 * Builds and reads compact JWT and JWE strings whose claims map to and from protobuf messages
 * through ProtoClaimSerializer. Generation turns a builder into JSON claims, adds a header
 * carrying tenant and device ids, optionally signs header.body with an RSA key, and optionally
 * wraps the whole token in a five-segment envelope encrypted with a random content key sealed by
 * RSA. Parsing runs the reverse path: decryptJWE unwraps the envelope first, verify checks the
 * signature over the first two segments, then the body segment is decoded back into the supplied
 * builder. Failures along these paths are logged and rethrown as InvalidJWTException or
 * InvalidSignatureException.
 */
package ch.clx.map.common_authenticator

import android.util.Base64

import ch.clx.map.configuration.IConfigurationProvider
import ch.clx.map.core.IEncodingUtils
import ch.clx.map.core.IJsonParser
import ch.clx.map.device_properties.IDeviceProperties
import ch.clx.map.encryption.IEncryptionService
import ch.clx.map.logging.ILogger
import ch.clx.map.sml.Header
import ch.clx.map.sml.ProtoClaimSerializer

import com.google.gson.JsonObject
import com.google.protobuf.AbstractMessage
import com.google.protobuf.InvalidProtocolBufferException
import com.nimbusds.jwt.JWT

import java.security.SecureRandom
import java.security.interfaces.RSAPrivateKey
import java.security.interfaces.RSAPublicKey
import java.text.ParseException

/**
 * Configuration is read once at construction, so tenant values changed later are not picked up by
 * an existing instance.
 */
class JWTParser(
    configurationProvider: IConfigurationProvider,
    private val encryptionService: IEncryptionService,
    private val encodingUtils: IEncodingUtils,
    private val logger: ILogger,
    private val deviceProperties: IDeviceProperties,
    private val protoClaimSerializer: ProtoClaimSerializer,
    private val jsonParser: IJsonParser
) : IJWTParser {
    companion object {
        /**
         * Both encode and decode use these flags, so every token segment is written and read with
         * the URL-safe alphabet, without padding or line breaks.
         */
        const val flags = Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
        val charset = Charsets.UTF_8
        const val DEVICE_AUTH_SERVICE_NAME = "DeviceAuthenticator"

        const val PARSE_EXCEPTION = "JWTToken parse exception"
    }

    /**
     * Looked up under DEVICE_AUTH_SERVICE_NAME; getTenantId, getTenantKey and createDeviceHeader
     * all read from it.
     */
    private val configuration: DeviceServiceConfiguration =
        configurationProvider.get(DEVICE_AUTH_SERVICE_NAME, DeviceServiceConfiguration::class.java)

    override fun getTenantId(): String {
        return configuration.tenantId
    }

    override fun getTenantKey(): ByteArray {
        // A configured tenantKey is decoded with NO_WRAP only, not the URL-safe flags used for
        // token segments; without one, getTenantEncryptionKey supplies the value.
        return if (configuration.tenantKey != null) {
            encodingUtils.fromBase64(configuration.tenantKey, Base64.NO_WRAP)
        } else getTenantEncryptionKey()
    }

    @Throws(InvalidJWTException::class, InvalidSignatureException::class)
    override fun verify(jwt: String, publicKey: RSAPublicKey): Boolean {
        val split = jwt.split(".")
        if (split.size != 3) {
            logger.logWarning("Expected JWT message to contain three parts: $jwt)")
            throw InvalidJWTException()
        }
        // The signature covers the header.body text exactly as received, still base64url-encoded,
        // not the decoded JSON.
        val message = "${split[0]}.${split[1]}"
        val signature = decode(split[2])

        // A false result from the encryption service is returned as-is; only a thrown exception
        // becomes InvalidSignatureException.
        return try {
            encryptionService.verify(message.toByteArray(charset), signature, publicKey)
        } catch (e: Exception) {
            logger.logError("Failed to verify jwt signature", e)
            throw InvalidSignatureException()
        }
    }

    override fun verify(jwt: String, publicKey: RSAPublicKey, decryptionKey: RSAPrivateKey): Boolean {
        // decryptJWE sits outside the try, so decryption errors still throw InvalidJWTException,
        // while any signature failure, thrown or not, ends as false.
        val decryptedJwt = decryptJWE(jwt, decryptionKey)

        return try {
            verify(decryptedJwt, publicKey)
        } catch (e: Exception) {
            logger.logError("Failed to verify jwt signature", e)
            false
        }
    }

    @Throws(ParseException::class)
    override fun parseJWT(value: String): JWT = com.nimbusds.jwt.JWTParser.parse(value)

    @Throws(InvalidJWTException::class)
    override fun parse(
        jwt: String,
        headerBuilder: AbstractMessage.Builder<*>?,
        messageBuilder: AbstractMessage.Builder<*>
    ): AbstractMessage {
        // Only the body segment is read; the header and any signature are ignored and
        // headerBuilder is unused, so this overload verifies nothing.
        val split = jwt.split(".")
        if (split.size < 2) {
            logger.logWarning("Expected JWT message to contain two parts: $jwt)")
            throw InvalidJWTException()
        }
        val jwtBody = decode(split[1])
        val bodyJson = String(jwtBody, charset)
        val bodyClaims = jsonParser.parseAsMap(bodyJson)
        // Decoding and JSON parsing happen before the try, so their exceptions reach the caller
        // unchanged; only claim conversion errors become InvalidJWTException.
        return try {
            protoClaimSerializer.convertFromClaims(bodyClaims, messageBuilder)
        } catch (e: Exception) {
            logger.logError("Failed to create message from jwt claims", e)
            throw InvalidJWTException()
        }
    }

    override fun parse(
        jwt: String,
        headerBuilder: AbstractMessage.Builder<*>?,
        messageBuilder: AbstractMessage.Builder<*>,
        publicKey: RSAPublicKey
    ): AbstractMessage {
        // The signature is checked before any claim is read; exceptions thrown by verify propagate
        // unchanged because they are outside the try.
        if (!verify(jwt, publicKey)) {
            logger.logError("JWT $jwt failed to verify signature for given public key $publicKey")
            throw InvalidSignatureException()
        }
        return try {
            parse(jwt, headerBuilder, messageBuilder)
        } catch (e: Exception) {
            logger.logError(PARSE_EXCEPTION, e)
            throw InvalidJWTException()
        }
    }

    @Throws(InvalidJWTException::class)
    override fun parse(
        jwt: String,
        headerBuilder: AbstractMessage.Builder<*>?,
        messageBuilder: AbstractMessage.Builder<*>,
        decryptionKey: RSAPrivateKey
    ): AbstractMessage {
        // Decrypts the envelope to the inner compact JWT, then reads its claims without
        // verification.
        val decryptedJwt = decryptJWE(jwt, decryptionKey)

        return try {
            parse(decryptedJwt, headerBuilder, messageBuilder)
        } catch (e: Exception) {
            logger.logError(PARSE_EXCEPTION, e)
            throw InvalidJWTException()
        }
    }

    @Throws(InvalidJWTException::class)
    override fun parse(
        jwt: String,
        headerBuilder: AbstractMessage.Builder<*>?,
        messageBuilder: AbstractMessage.Builder<*>,
        decryptionKey: RSAPrivateKey,
        publicKey: RSAPublicKey
    ): AbstractMessage {
        // Decrypt first, then verify and parse the inner JWT; a signature failure inside is
        // collapsed into InvalidJWTException.
        val decryptedJwt = decryptJWE(jwt, decryptionKey)

        return try {
            parse(decryptedJwt, headerBuilder, messageBuilder, publicKey)
        } catch (e: Exception) {
            logger.logError(PARSE_EXCEPTION, e)
            throw InvalidJWTException()
        }
    }

    override fun generate(payload: AbstractMessage.Builder<*>): String {
        val headerJson = try {
            val header = createDeviceHeader()
            // With alg none the trailing dot below yields header.body. with an empty third
            // segment.
            header.addProperty("alg", "none")
            header
        } catch (e: Exception) {
            logger.logWarning("Exception when generating message: $payload (Error: $e)")
            throw InvalidJWTException()
        }

        return generate(headerJson, payload) + "."
    }

    override fun generate(payload: AbstractMessage.Builder<*>, signingKey: RSAPrivateKey): String {
        val headerJson = try {
            val header = createDeviceHeader()
            // The header.body string is signed and its base64url signature appended as the third
            // segment, giving header.body.signature.
            header.addProperty("alg", "RS256")
            header
        } catch (e: Exception) {
            logger.logWarning("Exception when generating message: $payload (Error: $e)")
            throw InvalidJWTException()
        }

        val message = generate(headerJson, payload)
        val signature = try {
            encryptionService.sign(message.toByteArray(charset), signingKey)
        } catch (e: Exception) {
            logger.logWarning("Exception when signing message with private key: $message (Error: $e)")
            throw InvalidJWTException()
        }

        return "$message.${encode(signature)}"
    }

    override fun generate(
        payload: AbstractMessage.Builder<*>,
        encryptionKey: RSAPublicKey,
        signingKey: RSAPrivateKey
    ): String {
        // Sign, then encrypt: the signed JWT becomes the plaintext of the envelope, matching the
        // decrypt-then-verify order of the five-argument parse.
        val jwt = generate(payload, signingKey)

        return generate(payload, encryptionKey, jwt)
    }

    override fun generate(payload: AbstractMessage.Builder<*>, encryptionKey: RSAPublicKey): String {
        val jwt = generate(payload)

        return generate(payload, encryptionKey, jwt)
    }

    /**
     * Segment order header, RSA-encrypted content key, IV, ciphertext and a trailing segment
     * matches the indices 1, 2 and 3 that decryptJWE reads; payload is used only in log messages.
     */
    private fun generate(payload: AbstractMessage.Builder<*>, encryptionKey: RSAPublicKey, jwt: String): String {
        val headerJson = JsonObject().apply {
            addProperty("cty", "JWT")
            addProperty("enc", "A128CBC-HS256")
            addProperty("alg", "RSA1_5")
        }
        val header = headerJson.toString().toByteArray(charset)
        val headerB64 = encode(header)

        val encryptedKeyB64 = encode(ByteArray(4)) // four zero bytes, appended as the last segment

        val (iv, encodedKey, encodedPayload) = try {
            // A fresh 16-byte IV and 32-byte content key are drawn on each call, so encrypting the
            // same JWT twice gives different output.
            val localIv = getIv()
            val localPayload = getSymetricKey()

            //encrypt CEK with public key
            val encryptedCek = encryptionService.encryptRsaEcbPkcs1Padding(localPayload, encryptionKey)
            val encodedCek = encode(encryptedCek)

            // The whole compact JWT string, signature segment included, is encrypted with the
            // content key and IV.
            val encryptedPayload = encryptionService.encrypt(jwt.toByteArray(charset), localPayload, localIv)
            val encodedEncryptedPayload = encode(encryptedPayload)

            Triple(localIv, encodedCek, encodedEncryptedPayload)
        } catch (e: Exception) {
            logger.logWarning("Exception when encrypting message with public key (Error: $e)")
            throw InvalidJWTException()
        }

        return try {
            "$headerB64.$encodedKey.${encode(iv)}.$encodedPayload.$encryptedKeyB64"
        } catch (e: Exception) {
            logger.logWarning("Exception when generating message: $payload (Error: $e)")
            throw InvalidJWTException()
        }
    }

    @Throws(Throwable::class)
    private fun generate(headerJson: JsonObject, payload: AbstractMessage.Builder<*>): String {
        return try {
            val payloadJson = convertMessageToJSON(payload)
            val headerBytes = headerJson.toString().toByteArray(charset)
            val headerB64 = encode(headerBytes)
            val body = payloadJson.toString().toByteArray(charset)
            val bodyB64 = encode(body)
            "$headerB64.$bodyB64"
        } catch (e: Exception) {
            logger.logWarning("Exception when generating message: $payload (Error: $e)")
            throw InvalidJWTException()
        }
    }

    @Throws(InvalidJWTException::class)
    private fun decryptJWE(jwe: String, decryptionKey: RSAPrivateKey): String {
        val arr = jwe.split(".")
        // Indices 0 to 3 are read, so at least four segments are needed; a fifth or later segment
        // is ignored.
        if (arr.size < 4) {
            logger.logWarning("Expected encrypted JWT message to contain at least four parts: $jwe")
            throw InvalidJWTException()
        }

        val headerJson = convertBase64ToJSON(arr[0])
        // Only this exact enc and alg pair is accepted; a missing field gives null and is rejected
        // as well.
        if (headerJson.get("enc")?.asString != "A128CBC-HS256") {
            logger.logWarning("Encrypted JWT message indicates unsupported enc header: $jwe (expected A128CBC-HS256, message uses ${headerJson.get("enc")})")
            throw InvalidJWTException()
        }
        if (headerJson.get("alg")?.asString != "RSA1_5") {
            logger.logWarning("Encrypted JWT message indicates unsupported alg header:$jwe (expected RSA1_5, message uses ${headerJson.get("alg")})")
            throw InvalidJWTException()
        }

        // Decoding the key segment happens outside the try, so its exceptions reach the caller
        // unconverted.
        val cek = decode(arr[1])

        return try {
            // The private key unwraps the content key, which with the IV from segment 2 decrypts
            // segment 3 into the inner JWT text.
            val contentEncryptionKey = encryptionService.decryptRsaEcbPkcs1Padding(cek, decryptionKey)
            val initVector = decode(arr[2])
            val cipher = decode(arr[3])

            val decrypted = encryptionService.decrypt(cipher, contentEncryptionKey, initVector)
            String(decrypted, charset)
        } catch (e: Exception) {
            logger.logWarning("Exception when decrypting JWE: $jwe (Error: $e")
            throw InvalidJWTException()
        }
    }

    @Throws(InvalidProtocolBufferException::class)
    private fun convertMessageToJSON(message: AbstractMessage.Builder<*>): JsonObject {
        val claims = JsonObject()
        val claimMap = protoClaimSerializer.convertToClaims(message)
        // Every claim value is stored as a JSON string through toString, so a number such as 5 is
        // written as "5".
        claimMap.forEach { claims.addProperty(it.key, it.value.toString()) }
        return claims
    }

    @Throws(InvalidProtocolBufferException::class)
    private fun createDeviceHeader(): JsonObject {
        // Tenant id comes from configuration and device id from deviceProperties; the caller adds
        // alg to the resulting JSON.
        val deviceHeader = Header.DeviceHeader.newBuilder()
            .setTenantId(getTenantId())
            .setDeviceId(deviceProperties.getDeviceId())
        return convertMessageToJSON(deviceHeader)
    }

    private fun convertBase64ToJSON(base64: String): JsonObject {
        val decoded = decode(base64)
        val jsonString = String(decoded, charset)
        // Throws if the decoded text is not a JSON object; decryptJWE calls this outside its try.
        return jsonParser.parseAsJsonElement(jsonString).asJsonObject
    }

    private fun encode(input: ByteArray): String {
        return encodingUtils.toBase64(input, flags)
    }

    private fun decode(input: String): ByteArray {
        return encodingUtils.fromBase64(input, flags)
    }

    private fun getIv(): ByteArray {
        // A new SecureRandom fills the 16 bytes on every call.
        return ByteArray(16).also { SecureRandom().nextBytes(it) }
    }

    private fun getSymetricKey(): ByteArray {
        return ByteArray(32).also { SecureRandom().nextBytes(it) }
    }

    private fun getTenantEncryptionKey(): ByteArray {
        // Placeholder for the built-in 16-byte tenant key
        return ByteArray(16)
    }
}
