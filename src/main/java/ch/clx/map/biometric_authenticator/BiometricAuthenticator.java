/*
 * Implements biometric device binding on top of BindingAuthenticatorBase. Activation generates a
 * key pair and stores the encoded private key in biometric storage under a per-binding entry name.
 * It then encrypts the request's authentication token with that key and returns a response JWT
 * that carries the public key. Authentication reads the stored key back, decrypts the request's
 * encrypted token and returns a response JWT. Listing, presence checks and raw decryption also go
 * through the storage, and most storage failures pass through one helper that can wipe all
 * bindings when biometric data was invalidated.
 */
package ch.clx.map.biometric_authenticator;

import app.nativeloader.NativeUtils;
import ch.clx.map.biometric.BiometricStorageError;
import ch.clx.map.biometric.IBiometricStorage;
import ch.clx.map.common_authenticator.IAuthenticationKeyStore;
import ch.clx.map.common_authenticator.IJWTEncryptionService;
import ch.clx.map.common_authenticator.IJWTParser;
import ch.clx.map.core.IMapError;
import ch.clx.map.core.MapDonePipe;
import ch.clx.map.core.MapFailPipe;
import ch.clx.map.core.MapPromise;
import ch.clx.map.core.MapResponse;
import ch.clx.map.core.MapResult;
import ch.clx.map.device_authenticator.BindingAuthenticatorBase;
import ch.clx.map.device_authenticator.BindingType;
import ch.clx.map.device_authenticator.message.BindingsChangedMessage;
import ch.clx.map.logging.ILogger;
import ch.clx.map.messaging.EmptyResponse;
import ch.clx.map.messaging.IMessenger;
import ch.clx.map.security.IKeyGenerator;
import ch.clx.map.sml.Binding;

import com.google.protobuf.ByteString;

import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.ArrayList;

public class BiometricAuthenticator extends BindingAuthenticatorBase implements IBiometricAuthenticator {

    private final IBiometricStorage  biometricStorage;
    private final IJWTEncryptionService encryptionService;

    /**
     * Entry names are this prefix with the binding id appended and no separator, so binding id
     * "abc" is stored under "BiometricAuthenticator.BiometricEntryKeyabc".
     */
    private static final String BIOMETRIC_STORAGE_KEY =  "BiometricAuthenticator.BiometricEntryKey";

    public BiometricAuthenticator(
            IBiometricStorage biometricStorage,
            IJWTParser jwtParser,
            IAuthenticationKeyStore authenticationKeyStore,
            IJWTEncryptionService encryptionService,
            IKeyGenerator keyGenerator,
            IMessenger messenger,
            ILogger logger

    ) {
        // The base class keeps the parser, key store, key generator, messenger and logger; this
        // class reads the inherited keyGenerator, messenger and logger fields directly.
        super(jwtParser, authenticationKeyStore, keyGenerator, messenger, logger);
        this.biometricStorage = biometricStorage;
        this.encryptionService = encryptionService;
    }

    /**
     * Rejects with the parse error, with INVALID_BINDING when storage is unset or the stored key
     * is unusable, or with a mapped storage error; otherwise resolves with the response JWT.
     */
    @Override
    public MapPromise<String> authenticate(String jwt) {
        MapResult<Binding.BindingAuthenticationRequest> result = this.createBindingAuthenticationRequest(jwt);

        if (result instanceof MapResult.Error) {
            return MapResponse.rejected(((MapResult.Error) result).getError());
        }

        // The cast is reached only after the Error case has returned, so the result is treated as
        // a Success here.
        Binding.BindingAuthenticationRequest request = (Binding.BindingAuthenticationRequest) ((MapResult.Success) result).getResult();

        String key = BIOMETRIC_STORAGE_KEY + request.getBindingId();

        // Checking first rejects right away, without calling getValue, when no biometric storage
        // has been set up.
        if (!this.biometricStorage.isBiometricStorageSet()) {
            this.logger.logError("Binding missing");
            return MapResponse.rejected(BiometricAuthenticatorError.INVALID_BINDING);
        }

        return this.biometricStorage.getValue(key).then((MapDonePipe<byte[], String>) value -> {
            // getBindingKey from the base class turns the stored bytes back into a PrivateKey;
            // null means they could not be used.
            PrivateKey bKey = this.getBindingKey(value);

            if (bKey == null) {
                return MapResponse.rejected(BiometricAuthenticatorError.INVALID_BINDING);
            }

            // The token was encrypted with this same private key during activation, so decrypting
            // with it recovers the original token.
            byte[] decrypted = this.encryptionService.decrypt(bKey, request.getAuthenticationTokenEncrypted().toByteArray());

            return this.generateJWT(this.createBindingAuthenticationResponse(request.getBindingId(), decrypted));
        }, (MapFailPipe<String>) e -> {
            return MapResponse.rejected(this.handleBiometricError(e));
        });
    }

    /**
     * A new key pair is generated on every call, and the private key is stored under the binding
     * id taken from the request.
     */
    @Override
    public MapPromise<String> activate(String jwt) {
        MapResult<Binding.BindingActivationRequest> result = this.createBindingActivationRequest(jwt);

        if (result instanceof MapResult.Error) {
            return MapResponse.rejected(((MapResult.Error) result).getError());
        }

        Binding.BindingActivationRequest request = (Binding.BindingActivationRequest) ((MapResult.Success) result).getResult();

        KeyPair keyPair = this.keyGenerator.generateAsymmetricKeyPair();

        PrivateKey privateKey = keyPair.getPrivate();
        PublicKey publicKey = keyPair.getPublic();

        // The private key is stored first; the change message, the token encryption and the
        // response are built only after storage succeeds, so a failed store sends no message.
        return this.biometricStorage.setValue(BIOMETRIC_STORAGE_KEY + request.getBindingId(), privateKey.getEncoded()).then((MapDonePipe<EmptyResponse, String>) value -> {
            this.messenger.send(new BindingsChangedMessage(BindingType.BIOMETRIC));

            byte[] encrypted = this.encryptionService.encrypt(privateKey, request.getAuthenticationToken().toByteArray());

            // The encoded public key goes into the activation response next to the encrypted
            // token.
            return this.generateJWT(this.createBindingActivationResponse(request.getBindingId(), encrypted, ByteString.copyFrom(publicKey.getEncoded())));
        }, (MapFailPipe<String>) e -> {
            return MapResponse.rejected(this.handleBiometricError(e));
        });
    }

    /**
     * Resolves true when getBindings yields at least one id, so empty storage gives false; storage
     * errors are mapped as elsewhere.
     */
    @Override
    public MapPromise<Boolean> hasBinding() {
        return this.getBindings().then((MapDonePipe<String[], Boolean>) e -> {
            return MapResponse.resolved(e.length >= 1);
        }, (MapFailPipe<Boolean>) e -> {
            return MapResponse.rejected(this.handleBiometricError(e));
        });
    }

    @Override
    public void deleteBindings() {

        // This calls reset on the whole storage rather than removing single entries, then tells
        // listeners that biometric bindings changed.
        this.biometricStorage.reset();
        this.messenger.send(new BindingsChangedMessage(BindingType.BIOMETRIC));
    }

    /**
     * Unlike authenticate, storage failures are passed on unmapped here, so cancellation keeps the
     * storage's own error and invalidated data does not delete bindings.
     */
    @Override
    public MapPromise<byte[]> decrypt(String bindingId, byte[] cipherText) {
        if (!this.biometricStorage.isBiometricStorageSet()) {
            this.logger.logError("Biometric binding missing");
            return MapResponse.rejected(BiometricAuthenticatorError.INVALID_BINDING);
        }

        String biomericEntryKey = BIOMETRIC_STORAGE_KEY + bindingId;
        return this.biometricStorage.getValue(biomericEntryKey).then((MapDonePipe<byte[], byte[]>) e -> {
            PrivateKey bKey = this.getBindingKey(e);

            if (bKey == null) {
                return MapResponse.rejected(BiometricAuthenticatorError.INVALID_BINDING);
            }

            return MapResponse.resolved(this.encryptionService.decrypt(bKey, cipherText));
        }, (MapFailPipe<byte[]>) e -> {
            return MapResponse.rejected(e);
        });
    }

    /**
     * Keeps only storage keys that contain the prefix returned by NativeUtils.nativeLookup(900)
     * and returns what remains after removing it; keys without it are skipped, and no keys give an
     * empty array.
     */
    @Override
    public MapPromise<String[]> getBindings() {
        return this.biometricStorage.getKeys().then((MapDonePipe<String[], String[]>) e -> {
            ArrayList<String> bindings = new ArrayList<>();

            for (String item : e) {
                String prefix = NativeUtils.nativeLookup(900);
                if (!item.contains(prefix)) {
                    continue;
                }
                // String.replace removes every occurrence of the prefix, not only a leading one.
                bindings.add(item.replace(prefix, ""));
            }

            return MapResponse.resolved(bindings.toArray(new String[0]));
        }, (MapFailPipe<String[]>) err -> {
            return MapResponse.rejected(this.handleBiometricError(err));
        });
    }

    /**
     * Enum constants are compared by identity. Cancellation becomes CANCELED, and invalidated
     * biometric data deletes all bindings, which also sends BindingsChangedMessage, then reports
     * INVALID_BINDING; any other error is returned unchanged.
     */
    private IMapError handleBiometricError(IMapError e) {
        if (BiometricStorageError.CANCELED == e) {
            return BiometricAuthenticatorError.CANCELED;
        }

        if (BiometricStorageError.BIOMETRIC_DATA_INVALIDATED == e) {
            this.deleteBindings();
            return BiometricAuthenticatorError.INVALID_BINDING;
        }

        return e;
    }
}
