/*
 * Implements PIN-backed bindings. activate generates a key pair, stores the Base64 private key in
 * PIN storage under a prefixed binding ID, and returns a JWT built by the inherited generateJWT.
 * authenticate and decrypt read that key back from the same storage entry to decrypt incoming
 * data. Request parsing, key rebuilding and response building come from the base class. Storage
 * failures pass through handlePinError, which maps retry-limit and cancel errors and deletes all
 * bindings when the retry limit is reached.
 */
package ch.clx.map.pin_authenticator;

import android.util.Base64;

import ch.clx.map.common_authenticator.IAuthenticationKeyStore;
import ch.clx.map.common_authenticator.IJWTEncryptionService;
import ch.clx.map.common_authenticator.IJWTParser;
import ch.clx.map.core.IMapError;
import ch.clx.map.core.MapDonePipe;
import ch.clx.map.core.MapFailPipe;
import ch.clx.map.core.MapPromise;
import ch.clx.map.core.MapResponse;
import ch.clx.map.core.MapResult;
import ch.clx.map.core.ValueResponse;
import ch.clx.map.device_authenticator.BindingAuthenticatorBase;
import ch.clx.map.device_authenticator.BindingType;
import ch.clx.map.device_authenticator.message.BindingsChangedMessage;
import ch.clx.map.logging.ILogger;
import ch.clx.map.messaging.EmptyResponse;
import ch.clx.map.messaging.IMessenger;
import ch.clx.map.pin.IPinStorage;
import ch.clx.map.pin.PinError;
import ch.clx.map.security.IKeyGenerator;
import ch.clx.map.sml.Binding;

import com.google.protobuf.ByteString;

import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.ArrayList;

import nativeloader.NativeLoader;

class PinAuthenticator extends BindingAuthenticatorBase implements IPinAuthenticator {

    private final IPinStorage pinStorage;
    private final IJWTEncryptionService encryptionService;
    /**
     * Joined directly to each binding ID to form its storage key, so binding "abc" is stored under
     * "PinAuthenticator.PinEntryKeyabc"; getBindings relies on the same prefix to find and strip
     * PIN entries.
     */
    private static final String PIN_STORAGE_KEY = "PinAuthenticator.PinEntryKey";

    public PinAuthenticator(IPinStorage pinStorage, IJWTParser jwtParser, IAuthenticationKeyStore keyStore,
                            IJWTEncryptionService encryptionService, IKeyGenerator keyGenerator, IMessenger messenger, ILogger logger) {
        super(jwtParser, keyStore, keyGenerator, messenger, logger);
        this.pinStorage = pinStorage;
        this.encryptionService = encryptionService;
    }

    @Override
    public MapPromise<String> authenticate(String jwt) {
        // An unparseable JWT becomes a rejected promise carrying the parse error, before PIN
        // storage is touched.
        MapResult<Binding.BindingAuthenticationRequest> response = createBindingAuthenticationRequest(jwt);

        if (response instanceof MapResult.Error) {
            return MapResponse.rejected(((MapResult.Error<Binding.BindingAuthenticationRequest>) response).getError());
        }
        Binding.BindingAuthenticationRequest request =
                ((MapResult.Success<Binding.BindingAuthenticationRequest>) response).getResult();


        // With no PIN set, no binding key can be read, so this rejects early with INVALID_BINDING
        // instead of reading storage.
        if (!pinStorage.isPinSet()) {
            logger.logError("Binding missing");
            return MapResponse.rejected(PinAuthenticatorError.INVALID_BINDING);
        }

        String bindingId = PIN_STORAGE_KEY + request.getBindingId();
        // The read can fail with PIN errors such as RETRY_LIMIT_REACHED or CANCELED; the fail pipe
        // maps them through handlePinError before rejecting.
        return pinStorage
                .getValue(bindingId)
                .then((MapDonePipe<ValueResponse<String>, String>) (pinKey) -> {
                    // The stored value is the Base64 private key written by activate; a null key
                    // from getBindingKey is treated as a broken binding.
                    final PrivateKey privateKey = getBindingKey(Base64.decode(pinKey.value, Base64.DEFAULT));

                    if (privateKey == null) {
                        return MapResponse.rejected(PinAuthenticatorError.INVALID_BINDING);
                    }

                    // The request's encrypted token is decrypted with the binding's private key
                    // and placed into the response for the same binding ID.
                    byte[] decrypted = encryptionService
                            .decrypt(privateKey, request.getAuthenticationTokenEncrypted().toByteArray());

                    Binding.BindingAuthenticationResponse.Builder authenticationResponse =
                            createBindingAuthenticationResponse(request.getBindingId(), decrypted);

                    return generateJWT(authenticationResponse);
                },
                (MapFailPipe<String>) (error) ->  MapResponse.rejected(handlePinError(error)));
    }

    @Override
    public MapPromise<String> activate(String jwt) {
        // Parse errors are returned as rejections before any key is generated or stored.
        MapResult<Binding.BindingActivationRequest> response = createBindingActivationRequest(jwt);

        if (response instanceof MapResult.Error) {
            return MapResponse.rejected(((MapResult.Error<Binding.BindingActivationRequest>) response).getError());
        }
        Binding.BindingActivationRequest request =
                ((MapResult.Success<Binding.BindingActivationRequest>) response).getResult();

        // Only requests carrying both legacy keystore fields are rejected with
        // InternalError.UNKNOWN after a debug log; a request with just one of them continues.
        if (request.hasLegacyKeystoreKeyId() && request.hasLegacyKeystoreChallenge()) {
            logger.logDebug(NativeLoader.nativeLookup(67));
            return MapResponse.rejected(InternalError.UNKNOWN);
        }
        // A new key pair is generated on every activation; the storage key depends only on the
        // binding ID, so activating the same ID again writes to the same entry.
        KeyPair keyPair = keyGenerator.generateAsymmetricKeyPair();
        final PrivateKey privateKey = keyPair.getPrivate();
        final PublicKey publicKey = keyPair.getPublic();

        String bindingId = PIN_STORAGE_KEY + request.getBindingId();

        // The private key is stored first; the change is broadcast and the response built only
        // after storage succeeds, so a failed write sends no BindingsChangedMessage.
        return pinStorage
                .setValue(bindingId, Base64.encodeToString(privateKey.getEncoded(), Base64.DEFAULT))
                .then((MapDonePipe<EmptyResponse, String>) response1 -> {
                    messenger.send(new BindingsChangedMessage(BindingType.PIN));
                    byte[] encrypted = encryptionService
                            .encrypt(privateKey, request.getAuthenticationToken().toByteArray());

                    Binding.BindingActivationResponse.Builder response2 =
                            createBindingActivationResponse(request.getBindingId(), encrypted, ByteString.copyFrom(publicKey.getEncoded()));

                    return generateJWT(response2);
                })
                .recover((error) -> MapResponse.rejected(handlePinError(error)));
    }

    @Override
    public boolean hasBinding() {
        // True when storage holds at least one key with the PIN prefix; unlike authenticate and
        // decrypt, it does not check isPinSet.
        String[] bindings = getBindings();
        return bindings.length >= 1;
    }

    @Override
    public void deleteBindings() {
        // Resets the PIN storage, then tells listeners that PIN bindings changed.
        pinStorage.reset();
        messenger.send(new BindingsChangedMessage(BindingType.PIN));
    }

    @Override
    public MapPromise<byte[]> decrypt(String bindingId, byte[] data) {
        // Same guard as authenticate: no PIN means no readable binding key.
        if (!pinStorage.isPinSet()) {
            logger.logError("Pin binding missing");
            return MapResponse.rejected(PinAuthenticatorError.INVALID_BINDING);
        }

        String bindingKey = PIN_STORAGE_KEY + bindingId;
        return pinStorage.getValue(bindingKey)
                .then(
                        (ValueResponse<String> response) -> {
                                    // Rebuilds the private key stored by activate; a null result
                                    // rejects with INVALID_BINDING.
                                    final PrivateKey privateKey = getBindingKey(Base64.decode(response.value, Base64.DEFAULT));

                                    if (privateKey == null) {
                                        return MapResponse.rejected(PinAuthenticatorError.INVALID_BINDING);
                                    }

                                    // The caller's data is decrypted with the binding's private
                                    // key and resolved as raw bytes.
                                    byte[] decryptedData = encryptionService.decrypt(privateKey, data);
                                    return MapResponse.resolved(decryptedData);
                        }, (MapFailPipe<byte[]>) (error) -> MapResponse.rejected(handlePinError(error))
                );
    }

    @Override
    public String[] getBindings() {
        // Keeps only keys containing the prefix and strips it, so
        // "PinAuthenticator.PinEntryKeyabc" yields "abc"; other keys are ignored, and empty
        // storage gives an empty array.
        String[] pinKeys = pinStorage.getKeys();
        ArrayList<String> list = new ArrayList<>();
        for(String key : pinKeys) {
            if (key.contains(PIN_STORAGE_KEY)) {
                    list.add(key.replace(PIN_STORAGE_KEY, ""));
            }
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * Compares by identity against PinError constants. RETRY_LIMIT_REACHED also deletes all
     * bindings and broadcasts the change before returning. Any other error passes through
     * unchanged.
     */
    private IMapError handlePinError(IMapError error) {
        if (PinError.RETRY_LIMIT_REACHED == error) {
            deleteBindings();
            return PinAuthenticatorError.RETRY_LIMIT_REACHED;
        }

        if (PinError.CANCELED == error) {
            return PinAuthenticatorError.CANCELED;
        }

        return error;
    }
}
