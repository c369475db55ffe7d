/*
 * Shared base for authenticators that exchange binding messages as JWTs. Outgoing protobuf
 * builders are turned into JWTs with the device private key and server public key from the key
 * store, and incoming JWTs are parsed back into binding request messages with the same two keys.
 * Exceptions from JWT generation, JWT parsing and key decoding are caught, logged and turned into
 * a rejected promise, a MapResult error or a null key. Subclasses use the protected messenger,
 * logger, key generator, key store and parser supplied at construction.
 */
package ch.clx.map.device_authenticator;

import ch.clx.map.common_authenticator.IAuthenticationKeyStore;
import ch.clx.map.common_authenticator.IJWTParser;
import ch.clx.map.common_authenticator.JWTError;
import ch.clx.map.core.IMapError;
import ch.clx.map.core.MapPromise;
import ch.clx.map.core.MapResponse;
import ch.clx.map.core.MapResult;
import ch.clx.map.logging.ILogger;
import ch.clx.map.messaging.IMessenger;
import ch.clx.map.security.IKeyGenerator;
import ch.clx.map.sml.Binding;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.ByteString;

import java.security.PrivateKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import app.nativeloader.NativeUtils;

public abstract class BindingAuthenticatorBase {
    protected IMessenger messenger;
    protected ILogger logger;
    protected IKeyGenerator keyGenerator;
    protected IAuthenticationKeyStore authenticationKeyStore;
    protected IJWTParser jwtParser;

    protected BindingAuthenticatorBase(IJWTParser jwtParser,
                                       IAuthenticationKeyStore authenticationKeyStore,
                                       IKeyGenerator keyGenerator, IMessenger messenger,
                                       ILogger logger) {
        this.jwtParser = jwtParser;
        this.keyGenerator = keyGenerator;
        this.messenger = messenger;
        this.logger = logger;
        this.authenticationKeyStore = authenticationKeyStore;
    }

    /**
     * Any exception while reading the keys or generating the JWT, such as a ClassCastException for
     * a non-RSA key, becomes a rejected promise with JWTError.INVALID_JWT instead of reaching the
     * caller.
     */
    protected MapPromise<String> generateJWT(AbstractMessage.Builder<?> messageBuilder) {
        try {
            RSAPrivateKey devicePrivateKey = (RSAPrivateKey) this.authenticationKeyStore.getDevicePrivateKey();
            RSAPublicKey serverPublicKey = (RSAPublicKey) this.authenticationKeyStore.getServerPublicKey();
            String jwt = jwtParser.generate(messageBuilder, serverPublicKey, devicePrivateKey);

            return MapResponse.resolved(jwt);
        } catch (Exception e) {
            this.logger.logError("Failed to create jwt from response message", e);
            return MapResponse.rejected(JWTError.INVALID_JWT);
        }
    }

    /**
     * Missing keys yield DEVICE_NOT_ACTIVATED before any parsing; a parse exception, a null result
     * or an uninitialized message all yield INVALID_JWT.
     */
    protected MapResult<Binding.BindingAuthenticationRequest> createBindingAuthenticationRequest(String jwt) {
        RSAPrivateKey devicePrivateKey = (RSAPrivateKey) this.authenticationKeyStore.getDevicePrivateKey();
        RSAPublicKey serverPublicKey = (RSAPublicKey) this.authenticationKeyStore.getServerPublicKey();
        if (devicePrivateKey == null || serverPublicKey == null) {
            this.logger.logError("Failed to provide keys for authentication request");
            return new MapResult.Error<>(InternalError.DEVICE_NOT_ACTIVATED);
        }

        Binding.BindingAuthenticationRequest authenticationRequest = null;
        try {
            authenticationRequest = (Binding.BindingAuthenticationRequest)jwtParser.parse(jwt,
                    null,
                    Binding.BindingAuthenticationRequest.newBuilder(),
                    devicePrivateKey, serverPublicKey);
        } catch (Exception e) {
            this.logger.logError("Failed to create BindingAuthenticationRequest", e);
        }

        // isInitialized checks that required protobuf fields are set, so a JWT that parses but
        // carries an incomplete payload is still rejected.
        if (authenticationRequest != null && authenticationRequest.isInitialized()) {
            return new MapResult.Success<>(authenticationRequest);
        }

        this.logger.logError("Invalid JWT for BindingAuthenticationRequest");
        return new MapResult.Error<>(JWTError.INVALID_JWT);
    }

    /**
     * Returns an unbuilt builder, the form generateJWT accepts. ByteString.copyFrom copies the
     * token, so later changes to the array do not reach the message.
     */
    protected Binding.BindingAuthenticationResponse.Builder createBindingAuthenticationResponse(String bindingId, byte[] authenticationToken) {
        Binding.BindingAuthenticationResponse.Builder builder = Binding.BindingAuthenticationResponse.newBuilder();
        builder.setBindingId(bindingId);
        builder.setAuthenticationToken(ByteString.copyFrom(authenticationToken));
        return builder;
    }

    /**
     * Same flow as createBindingAuthenticationRequest for a BindingActivationRequest:
     * DEVICE_NOT_ACTIVATED when a key is missing, INVALID_JWT on a parse failure or an incomplete
     * message.
     */
    protected MapResult<Binding.BindingActivationRequest> createBindingActivationRequest(String jwt) {
        RSAPrivateKey devicePrivateKey = (RSAPrivateKey) this.authenticationKeyStore.getDevicePrivateKey();
        RSAPublicKey serverPublicKey = (RSAPublicKey) this.authenticationKeyStore.getServerPublicKey();
        if (devicePrivateKey == null || serverPublicKey == null) {
            this.logger.logError("Failed to provide keys for activation request");
            return new MapResult.Error<>(InternalError.DEVICE_NOT_ACTIVATED);
        }

        Binding.BindingActivationRequest activationRequest = null;
        try {
            activationRequest = (Binding.BindingActivationRequest)this.jwtParser.parse(jwt,
                    null,
                    Binding.BindingActivationRequest.newBuilder(),
                    devicePrivateKey, serverPublicKey);
        } catch (Exception e) {
            this.logger.logError(NativeUtils.nativeLookup(1967), e);
        }

        if (activationRequest != null && activationRequest.isInitialized()) {
            return new MapResult.Success<>(activationRequest);
        }

        this.logger.logError("Invalid JWT for BindingActivationRequest");
        return new MapResult.Error<>(JWTError.INVALID_JWT);
    }

    /**
     * The token goes into the authenticationTokenEncrypted field exactly as given; this method
     * does no encryption itself.
     */
    protected Binding.BindingActivationResponse.Builder createBindingActivationResponse(String bindingId, byte[] authenticationToken, ByteString encodedBindingPublicKey) {
        Binding.BindingActivationResponse.Builder builder = Binding.BindingActivationResponse.newBuilder();
        builder.setBindingId(bindingId);
        builder.setAuthenticationTokenEncrypted(ByteString.copyFrom(authenticationToken));
        builder.setBindingPublicKey(encodedBindingPublicKey);
        return builder;
    }

    /**
     * Decodes an encoded RSA private key through the key generator; on any exception it logs and
     * returns null, so callers must check for null.
     */
    protected PrivateKey getBindingKey(byte[] encodedBindingKey) {
        PrivateKey bindingKey = null;
        try {
            bindingKey = keyGenerator.toPrivateRSAKey(encodedBindingKey);
        } catch (Exception e) {
            logger.logError("Failed to get binding private key", e);
        }
        return bindingKey;
    }

    /**
     * Errors from this base class; DEVICE_NOT_ACTIVATED is returned when the store lacks the
     * device private key or server public key.
     */
    public enum InternalError implements IMapError {
        DEVICE_NOT_ACTIVATED,
        UNKNOWN
    }
}
