/*
 * Builds and reads the JWT payloads, carried as protobuf messages, that pass between device and
 * server during activation, authentication and server key renewal. Incoming tokens go through
 * jwtParser.parse with whatever keys are at hand; outgoing ones go through jwtParser.generate with
 * the server public key and, where given, the device private key. Challenges are dot-joined Base64
 * strings: the device builds one from 64 random bytes and its own signature over them, and on
 * renewal it checks a three-part challenge against both the current server key and its own key.
 * The keys are cast to RSA types, so non-RSA keys fail with ClassCastException.
 */
package ch.clx.map.common_authenticator;

import android.os.Build;
import android.util.Base64;

import androidx.core.util.Pair;

import ch.clx.map.core.IEncodingUtils;
import ch.clx.map.device_properties.IDeviceProperties;
import ch.clx.map.encryption.IEncryptionService;
import ch.clx.map.logging.ILogger;
import ch.clx.map.security.IKeyGenerator;
import ch.clx.map.service_authentication.IServiceAuthenticationData;
import ch.clx.map.sml.Device;
import ch.clx.map.sml.Device.DeviceActivationResponse;
import ch.clx.map.sml.Device.DeviceAuthenticationRequest;
import ch.clx.map.sml.Device.DeviceAuthenticationResponse;
import ch.clx.map.sml.Device.DeviceFingerprint;
import ch.clx.map.sml.Device.NotificationToken;
import ch.clx.map.sml.ServerKey.ServerKeyRenewalRequest;
import ch.clx.map.sml.ServerKey.ServerKeyRenewalResponse;

import com.google.protobuf.ByteString;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.List;
import java.util.stream.Collectors;

import app.nativeloader.NativeUtils;

class AuthenticationPayloadHandler implements IAuthenticationPayloadHandler {
    private final ILogger logger;
    private final IEncodingUtils encodingUtils;
    private final IEncryptionService encryptionService;
    private final IJWTParser jwtParser;
    private final IDeviceProperties deviceProperties;
    private final IKeyGenerator keyGenerator;

    public AuthenticationPayloadHandler(
            final IJWTParser jwtParser,
            final IDeviceProperties deviceProperties,
            final IKeyGenerator keyGenerator,
            final IEncryptionService encryptionService,
            final IEncodingUtils encodingUtils,
            final ILogger logger
    ) {
        this.jwtParser = jwtParser;
        this.deviceProperties = deviceProperties;
        this.keyGenerator = keyGenerator;
        this.encryptionService = encryptionService;
        this.encodingUtils = encodingUtils;
        this.logger = logger;
    }

    /**
     * Parses with the server public key only; no device key takes part.
     */
    public Device.DeviceActivationRequest parseDeviceActivationRequest(String payload, PublicKey serverPublicKey) {
        return (Device.DeviceActivationRequest) jwtParser.parse(
                payload,
                null,
                Device.DeviceActivationRequest.newBuilder(),
                (RSAPublicKey) serverPublicKey
        );
    }

    /**
     * Without a server public key the token is parsed with no verification key; otherwise it is
     * parsed against that key.
     */
    public Device.DeviceAuthenticationRequest parseDeviceAuthenticationRequest(String payload, PublicKey serverPublicKey) {
        return serverPublicKey == null
                ? createDeviceAuthenticationRequest(payload)
                : createDeviceAuthenticationRequestAndVerify(payload, (RSAPublicKey) serverPublicKey);
    }

    /**
     * Parses the renewal request twice. The first parse uses the device private key alone, to
     * reach the challenge and the new server key. After the challenge checks pass, the second
     * parse adds the new server key read from that payload, and its result is returned. The
     * serverPublicKey argument is the current key and is used only to check the server's signature
     * in the challenge.
     */
    public ServerKeyRenewalRequest parseServerKeyRenewalRequest(String payload, PrivateKey devicePrivateKey, PublicKey serverPublicKey) {
        RSAPrivateKey privateKey = (RSAPrivateKey) devicePrivateKey;
        ServerKeyRenewalRequest serverKeyRenewalRequest = createServerKeyRenewalRequest(payload, privateKey);
        String serverKeyChallenge = serverKeyRenewalRequest.getServerKeyChallenge();
        // The challenge is read as challenge.deviceSignature.serverSignature, all Base64, so index
        // 0 holds the signed bytes, 1 the device signature and 2 the server signature.
        String[] splitChallenges = serverKeyChallenge.split("\\.");

        verifyArguments(splitChallenges[2], splitChallenges[1], splitChallenges[0], serverPublicKey, devicePrivateKey);
        return createServerKeyRenewalRequest(
                payload,
                privateKey,
                (RSAPublicKey) keyGenerator.toPublicRSAKey(serverKeyRenewalRequest.getServerPublicKey().toByteArray())
        );
    }

    /**
     * Decrypts the activation token from the request, then fills the response with a fresh
     * challenge, that token, device and tenant ids, app version, device fingerprint and the
     * encoded device public key. It returns the result as a JWT generated with the server public
     * key and the device private key.
     */
    public String createActivateDeviceRequest(Device.DeviceActivationRequest request,
                                              PrivateKey devicePrivateKey,
                                              PublicKey devicePublicKey,
                                              PublicKey serverPublicKey) {
        DeviceActivationResponse.Builder payload = DeviceActivationResponse.newBuilder();
        ByteString activationTokenDecrypted = getDecryptedActivationToken(request);
        RSAPrivateKey privateKey = (RSAPrivateKey) devicePrivateKey;

        // A new random challenge is made on each call, so two responses to the same request
        // differ.
        payload.setServerKeyChallenge(createServerChallenge(privateKey));
        payload.setAuthenticationToken(activationTokenDecrypted);
        payload.setDeviceId(deviceProperties.getDeviceId());
        payload.setTenantId(jwtParser.getTenantId());
        payload.setAppVersion(deviceProperties.getAppVersion());
        payload.setDeviceFingerprint(createDeviceFingerprint());
        payload.setDevicePublicKey(ByteString.copyFrom(devicePublicKey.getEncoded()));

        return jwtParser.generate(payload, (RSAPublicKey) serverPublicKey, privateKey);
    }

    /**
     * With no device private key, the JWT is generated from the payload and the server public key
     * alone.
     */
    public String createAuthenticateDeviceRequest(
            ByteString authToken,
            PrivateKey devicePrivateKey,
            PublicKey serverPublicKey,
            List<IServiceAuthenticationData> notificationTokens
    ) {
        DeviceAuthenticationResponse.Builder payload = createDeviceAuthenticationResponse(authToken, notificationTokens);
        return devicePrivateKey != null
                ? jwtParser.generate(payload, (RSAPublicKey) serverPublicKey, (RSAPrivateKey) devicePrivateKey)
                : jwtParser.generate(payload, (RSAPublicKey) serverPublicKey);
    }

    /**
     * Answers a renewal with the given auth token and a new challenge signed by the device private
     * key.
     */
    public String createRenewServerKeyRequest(
            ByteString authtoken,
            PrivateKey devicePrivateKey,
            PublicKey serverPublicKey
    ) {
        RSAPrivateKey privateKey = (RSAPrivateKey) devicePrivateKey;
        ServerKeyRenewalResponse.Builder payload = createServerKeyRenewalResponse(authtoken, privateKey);
        return jwtParser.generate(payload, (RSAPublicKey) serverPublicKey, privateKey);
    }

    /**
     * Runs the same two parses and challenge check as parseServerKeyRenewalRequest. Instead of the
     * message, it returns the authentication token from the first parse together with the new
     * server public key rebuilt from the payload.
     */
    public Pair<ByteString, PublicKey> verifyServerKeyRenewalRequest(String payload, PrivateKey devicePrivateKey, PublicKey serverPublicKey) {
        RSAPrivateKey privateKey = (RSAPrivateKey) devicePrivateKey;

        ServerKeyRenewalRequest serverKeyRenewalRequest = createServerKeyRenewalRequest(payload, privateKey);
        String serverKeyChallenge = serverKeyRenewalRequest.getServerKeyChallenge();
        String[] splitChallenges = serverKeyChallenge.split("\\.");
        verifyArguments(splitChallenges[2], splitChallenges[1], splitChallenges[0], serverPublicKey, devicePrivateKey);
        createServerKeyRenewalRequest(
                payload,
                privateKey,
                (RSAPublicKey) keyGenerator.toPublicRSAKey(serverKeyRenewalRequest.getServerPublicKey().toByteArray())
        );

        PublicKey newServerPublicKey = keyGenerator.toPublicRSAKey(serverKeyRenewalRequest.getServerPublicKey().toByteArray());
        return new Pair<>(serverKeyRenewalRequest.getAuthenticationToken(), newServerPublicKey);
    }

    /**
     * Decrypts with the tenant key and the request's initialization vector. Runtime exceptions
     * propagate unchanged, while checked ones are logged and leave the starting empty array, so
     * the caller receives an empty ByteString.
     */
    public ByteString getDecryptedActivationToken(Device.DeviceActivationRequest request) {
        byte[] decryptedValue = new byte[0];
        try {
            decryptedValue = encryptionService.decrypt(
                    request.getAuthenticationTokenEncrypted().toByteArray(),
                    jwtParser.getTenantKey(),
                    request.getInitializationVector().toByteArray()
            );
        } catch (RuntimeException failure) {
            throw failure;
        } catch (Exception exception) {
            logger.logError("Activation Token decryption exception", exception);
        }

        return ByteString.copyFrom(decryptedValue);
    }

    /**
     * Unlike the activation response, this one carries a software fingerprint and notification
     * tokens but no challenge and no device public key.
     */
    private DeviceAuthenticationResponse.Builder createDeviceAuthenticationResponse(ByteString authToken, List<IServiceAuthenticationData> notificationTokens) {
        DeviceAuthenticationResponse.Builder payload = DeviceAuthenticationResponse.newBuilder();

        payload.setAuthenticationToken(authToken);
        payload.setDeviceId(deviceProperties.getDeviceId());
        payload.setTenantId(jwtParser.getTenantId());
        payload.setAppVersion(deviceProperties.getAppVersion());
        payload.setDeviceFingerprint(createDeviceFingerprint());
        payload.setSoftwareFingerprint(createSoftwareFingerprint());
        payload.addAllNotificationTokens(createNotificationTokens(notificationTokens));

        return payload;
    }

    private ServerKeyRenewalResponse.Builder createServerKeyRenewalResponse(ByteString authtoken, RSAPrivateKey devicePrivateKey) {
        ServerKeyRenewalResponse.Builder payload = ServerKeyRenewalResponse.newBuilder();

        payload.setAuthenticationToken(authtoken);
        payload.setServerKeyChallenge(createServerChallenge(devicePrivateKey));

        return payload;
    }

    /**
     * Overload that also hands the server public key to the parser; the one below passes only the
     * device private key.
     */
    private ServerKeyRenewalRequest createServerKeyRenewalRequest(String jwtString, RSAPrivateKey devicePrivateKey, RSAPublicKey serverPublicKey) {
        return (ServerKeyRenewalRequest) jwtParser.parse(jwtString, null, ServerKeyRenewalRequest.newBuilder(), devicePrivateKey, serverPublicKey);
    }

    private ServerKeyRenewalRequest createServerKeyRenewalRequest(String jwtString, RSAPrivateKey devicePrivateKey) {
        return (ServerKeyRenewalRequest) jwtParser.parse(jwtString, null, ServerKeyRenewalRequest.newBuilder(), devicePrivateKey);
    }

    private DeviceAuthenticationRequest createDeviceAuthenticationRequestAndVerify(String jwtString, RSAPublicKey serverPublicKey) {
        return (DeviceAuthenticationRequest) jwtParser.parse(jwtString, null, DeviceAuthenticationRequest.newBuilder(), serverPublicKey);
    }

    private DeviceAuthenticationRequest createDeviceAuthenticationRequest(String jwtString) {
        return (DeviceAuthenticationRequest) jwtParser.parse(jwtString, null, DeviceAuthenticationRequest.newBuilder());
    }

    /**
     * Produces one NotificationToken per entry, in list order; an empty list yields none, and a
     * null list fails on stream().
     */
    private List<NotificationToken> createNotificationTokens(List<IServiceAuthenticationData> notificationTokens) {
        return notificationTokens.stream().map(serviceData -> {
            NotificationToken.Builder notificationToken = NotificationToken.newBuilder();
            notificationToken.setProviderType(serviceData.getServiceProvider());
            notificationToken.setValue(serviceData.getStringRepresentation());
            return notificationToken.build();
        }).collect(Collectors.toList());
    }

    /**
     * Protobuf setters reject null, so a missing user agent is sent as an empty string.
     */
    private String createSoftwareFingerprint() {
        return nullToEmpty(deviceProperties.getUserAgent());
    }

    /**
     * The Build fields are passed through nullToEmpty so no null reaches a protobuf setter. The OS
     * type comes straight from the native lookup.
     */
    private DeviceFingerprint.Builder createDeviceFingerprint() {
        DeviceFingerprint.Builder deviceFingerPrint = DeviceFingerprint.newBuilder();

        deviceFingerPrint.setOsType(NativeUtils.nativeLookup(584));
        deviceFingerPrint.setOsVersion(nullToEmpty(Build.VERSION.RELEASE));
        deviceFingerPrint.setHwMake(nullToEmpty(Build.MANUFACTURER));
        deviceFingerPrint.setHwModel(nullToEmpty(Build.MODEL));
        deviceFingerPrint.setAppVersion(deviceProperties.getAppVersion());

        return deviceFingerPrint;
    }

    /**
     * NO_WRAP keeps the Base64 on one line, which the dot-joined challenge and the string
     * comparison in verifyArguments depend on.
     */
    private String encode(byte[] data) {
        return encodingUtils.toBase64(data, Base64.NO_WRAP);
    }

    private byte[] decode(String data) {
        return encodingUtils.fromBase64(data, Base64.NO_WRAP);
    }

    /**
     * Returns Base64(secret) + "." + Base64(signature). For example, the 64 random bytes encode to
     * 88 characters, 22 groups of four with two padding signs, then comes the dot and the encoded
     * signature.
     */
    private String createServerChallenge(RSAPrivateKey devicePrivateKey) {
        byte[] secret = generateSecret();
        byte[] signature = encryptionService.sign(secret, devicePrivateKey);
        return encode(secret)
                .concat(".")
                .concat(encode(signature));
    }

    /**
     * A new SecureRandom fills 64 bytes on each call.
     */
    private byte[] generateSecret() {
        byte[] secret = new byte[64];
        new SecureRandom().nextBytes(secret);
        return secret;
    }

    /**
     * Runs the checks in order, and each failure logs and throws IllegalArgumentException. The
     * server signature must verify over the decoded challenge with the current server public key.
     * Re-signing the decoded challenge with the device private key must give the device signature,
     * compared as Base64 ignoring case. That comparison matches only when signing the same data
     * with the same key yields the same bytes.
     */
    private void verifyArguments(String serverSignature, String deviceSignature, String challenge, PublicKey serverPublicKey, PrivateKey devicePrivateKey) {
        if (serverSignature == null || deviceSignature == null || challenge == null) {
            logger.logError("Failed to extract signatures of serverKeyChallenge");
            throw new IllegalArgumentException("Failed to extract signatures of serverKeyChallenge");
        }

        if (!encryptionService.verify(decode(challenge), decode(serverSignature), (RSAPublicKey) serverPublicKey)) {
            logger.logError("Failed to verify signature of server");
            throw new IllegalArgumentException("Failed to verify signature of server");
        }

        if (!encode(encryptionService.sign(decode(challenge), (RSAPrivateKey) devicePrivateKey)).equalsIgnoreCase(deviceSignature)) {
            logger.logError("Failed to verify current signature of device");
            throw new IllegalArgumentException("Failed to verify current signature of device");
        }
    }

    private String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}
