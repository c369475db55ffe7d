/*
 * Carries out Push TAN device binding on top of BindingAuthenticatorBase, which parses the
 * serialized requests and turns response builders into JWTs. Activation creates a key pair and
 * stores both keys in the PushTAN encrypted storage under prefixes plus the binding id. It then
 * stores a SHA-256 fingerprint of the secure channel certificate and builds a signed activation
 * response. Authentication loads the private key for the request's binding id, decrypts the
 * request's token with it and adds the secure channel auth token. Binding listing and deletion
 * work directly on the entry names and contents of that same storage.
 */
package ch.clx.map.push_tan_authenticator;

import android.util.Base64;

import ch.clx.map.common_authenticator.IAuthenticationKeyStore;
import ch.clx.map.common_authenticator.IJWTEncryptionService;
import ch.clx.map.common_authenticator.IJWTParser;
import ch.clx.map.core.IEncodingUtils;
import ch.clx.map.core.MapDonePipe;
import ch.clx.map.core.MapFailPipe;
import ch.clx.map.core.MapPromise;
import ch.clx.map.core.MapResponse;
import ch.clx.map.core.MapResult;
import ch.clx.map.device_authenticator.BindingAuthenticatorBase;
import ch.clx.map.device_authenticator.BindingType;
import ch.clx.map.device_authenticator.message.BindingsChangedMessage;
import ch.clx.map.emcert.IEmCertRenewalService;
import ch.clx.map.hash.IHashService;
import ch.clx.map.logging.ILogger;
import ch.clx.map.messaging.IMessenger;
import ch.clx.map.security.IEncryptedStorage;
import ch.clx.map.security.IKeyGenerator;
import ch.clx.map.sml.Binding;
import ch.clx.map.transakt.ISecureChannel;

import com.google.protobuf.ByteString;

import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.nativeloader.NativeUtils;

public class PushTANAuthenticator extends BindingAuthenticatorBase implements IPushTANAuthenticator {

    private static final String EM_CERT_CREATION_ERROR_MESSAGE = "Not able to create hash from em certificate";

    private final IJWTEncryptionService encryptionService;
    /**
     * Storage names are these prefixes followed directly by the binding id, e.g. "pushTAN_private"
     * + "abc" gives "pushTAN_privateabc".
     */
    private static final String ENTRY_PUSHTAN_PRIVATE = "pushTAN_private";
    private static final String ENTRY_PUSHTAN_PUBLIC = "pushTAN_public";
    private final IPushTANStorage pushTANStorage;
    private final ISecureChannel secureChannel;
    private final IEmCertRenewalService emCertRenewalService;
    private final IEncodingUtils encodingUtils;
    private final IHashService hashService;

    public PushTANAuthenticator(IJWTParser encryptedJWTParser,
                                IJWTEncryptionService encryptionService,
                                IAuthenticationKeyStore authenticationKeyStore,
                                ISecureChannel secureChannel,
                                IMessenger messenger,
                                IKeyGenerator keyGenerator,
                                ILogger logger,
                                IEncodingUtils encodingUtils,
                                IPushTANStorage pushTANStorage,
                                IEmCertRenewalService emCertRenewalService,
                                IHashService hashService) {
        super(encryptedJWTParser, authenticationKeyStore, keyGenerator, messenger, logger);
        this.encryptionService = encryptionService;
        this.secureChannel = secureChannel;
        this.encodingUtils = encodingUtils;
        this.pushTANStorage = pushTANStorage;
        this.emCertRenewalService = emCertRenewalService;
        this.hashService = hashService;
    }

    @Override
    public MapPromise<String> authenticate(String deviceAuthenticationRequest) {
        MapResult<Binding.BindingAuthenticationRequest> bindingAuthRequestResult =
            createBindingAuthenticationRequest(deviceAuthenticationRequest);

        // A parse failure from the base class is passed on as the rejection. The secure channel is
        // not contacted in that case.
        if(bindingAuthRequestResult instanceof MapResult.Error) {
            return MapResponse.rejected(((MapResult.Error) bindingAuthRequestResult).getError());
        }

        Binding.BindingAuthenticationRequest bindingAuthenticationRequest =
            ((MapResult.Success<Binding.BindingAuthenticationRequest>) bindingAuthRequestResult).getResult();

        // The auth token is fetched before the key lookup, so a missing key is only reported after
        // a successful channel call. Any channel failure becomes SECURE_CHANNEL_ERROR.
        return secureChannel.getAuthToken().then((MapDonePipe) (MapDonePipe<String, String>) s -> {
            PrivateKey bindingKey = getBindingKey(bindingAuthenticationRequest.getBindingId());
            // The request names a binding id that has no stored private key, for example after
            // deleteBindings.
            if(bindingKey == null) {
                return MapResponse.rejected(PushTANAuthenticatorError.INVALID_BINDING);
            }
            Binding.BindingAuthenticationResponse.Builder builder = createBindingAuthenticationResponse(
                bindingAuthenticationRequest, bindingKey, s);

            return generateJWT(builder);
        }, (MapFailPipe) (MapFailPipe<String>) throwable -> MapResponse.rejected(PushTANAuthenticatorError.SECURE_CHANNEL_ERROR));
    }

    @Override
    public MapPromise<String> activate(String deviceAuthenticationRequest) {
        MapResult<Binding.BindingActivationRequest> activationRequestResult =
            createBindingActivationRequest(deviceAuthenticationRequest);

        if(activationRequestResult instanceof MapResult.Error) {
            return MapResponse.rejected(((MapResult.Error) activationRequestResult).getError());
        }

        Binding.BindingActivationRequest bindingActivationRequest =
            ((MapResult.Success<Binding.BindingActivationRequest>) activationRequestResult).getResult();

        // Both keys are written to storage before any secure channel call. If the later steps
        // reject, they stay stored.
        KeyPair keyPair = keyGenerator.generateAsymmetricKeyPair();
        PrivateKey bindingPrivateKey = keyPair.getPrivate();
        PublicKey bindingPublicKey = keyPair.getPublic();

        IEncryptedStorage pushTANEncryptedStorage = pushTANStorage.getStorage();
        String storePassword = pushTANStorage.getStorePassword();
        pushTANEncryptedStorage.put(
            NativeUtils.nativeLookup(1700) + bindingActivationRequest.getBindingId(),
            storePassword,
            bindingPublicKey.getEncoded());

        pushTANEncryptedStorage.put(
            ENTRY_PUSHTAN_PRIVATE + bindingActivationRequest.getBindingId(),
            storePassword,
            bindingPrivateKey.getEncoded());

        // Listeners are told the bindings changed before the response is built.
        messenger.send(new BindingsChangedMessage(BindingType.FENSATIA));

        return secureChannel.getCertificate().then((MapDonePipe) (MapDonePipe<String, String>) emCert -> {
            try {
                // The certificate arrives as Base64 without line wraps. Its decoded bytes are
                // hashed, and the hash is stored under the key supplied by the renewal service.
                byte[] certHash = hashService.getSha256Hash(encodingUtils.fromBase64(emCert, Base64.NO_WRAP));
                IEncryptedStorage storage = pushTANStorage.getStorage();
                storage.put(
                    emCertRenewalService.getEmCertFingerprintKey(),
                    storePassword,
                    certHash);
            } catch (NoSuchAlgorithmException e) {
                logger.logError(EM_CERT_CREATION_ERROR_MESSAGE);
                return MapResponse.rejected(PushTANAuthenticatorError.INTERNAL_ERROR);
            }
            // Only when the request asks for a trust token is a second channel call made to get
            // one. Its failure also maps to SECURE_CHANNEL_ERROR.
            if (bindingActivationRequest.hasFensatiaTrustTokenRequired()) {
                return secureChannel.getAuthToken().then((MapDonePipe<String, String>) s -> {
                    Binding.BindingActivationResponse.Builder activationResponse = createBindingActivationResponse(
                        bindingActivationRequest,
                        bindingPrivateKey,
                        ByteString.copyFrom(bindingPublicKey.getEncoded()),
                        emCert,
                        s
                    );

                    return generateJWT(activationResponse);

                }, (MapFailPipe<String>) throwable -> MapResponse.rejected(PushTANAuthenticatorError.SECURE_CHANNEL_ERROR));
            }

            // The empty string is never written to the response, because
            // createBindingActivationResponse sets the trust token only when the request requires
            // it.
            Binding.BindingActivationResponse.Builder activationResponse = createBindingActivationResponse(
                bindingActivationRequest,
                bindingPrivateKey,
                ByteString.copyFrom(bindingPublicKey.getEncoded()),
                emCert,
                ""
            );

            return generateJWT(activationResponse);
        }, (MapFailPipe) (MapFailPipe<String>) throwable -> MapResponse.rejected(PushTANAuthenticatorError.SECURE_CHANNEL_ERROR));
    }

    @Override
    public boolean hasBinding() {
        // Counts the ids found by getBindings, so an empty storage gives false.
        return getBindings().length >= 1;
    }

    @Override
    public void deleteBindings() {
        // Clears the whole PushTAN storage, including the certificate fingerprint that activate
        // writes there, and not just the key entries.
        pushTANStorage.getStorage().reset();
        messenger.send(new BindingsChangedMessage(BindingType.FENSATIA));
    }

    @Override
    public String[] getBindings() {
        IEncryptedStorage pushTANEncryptedStorage = pushTANStorage.getStorage();
        Set<String> keys = pushTANEncryptedStorage.getEntries();
        List<String> bindingIds = new ArrayList<>();
        for (String key : keys) {
            // Any entry name containing the public prefix is listed. Every occurrence of the
            // prefix is removed, e.g. "pushTAN_publicabc" becomes "abc".
            if (key.contains(ENTRY_PUSHTAN_PUBLIC)) {
                bindingIds.add(key.replace(ENTRY_PUSHTAN_PUBLIC, ""));
            }
        }
        return bindingIds.toArray(new String[bindingIds.size()]);
    }

    @Override
    public PrivateKey getBindingKey(String bindingId) {
        String privateKeyName = ENTRY_PUSHTAN_PRIVATE + bindingId;
        IEncryptedStorage pushTANEncryptedStorage = pushTANStorage.getStorage();
        // Checked first so that an unknown id returns null instead of reading a missing entry.
        if (!pushTANEncryptedStorage.hasEntry(privateKeyName)) {
            return null;
        }
        byte[] privateKeyBytes = pushTANEncryptedStorage.get(
            privateKeyName,
            pushTANStorage.getStorePassword()
        );
        // The base class rebuilds the PrivateKey from the decrypted encoded bytes.
        return getBindingKey(privateKeyBytes);
    }

    private Binding.BindingAuthenticationResponse.Builder createBindingAuthenticationResponse(
        Binding.BindingAuthenticationRequest BindingAuthenticationRequest,
        PrivateKey bindingKey,
        String s) {
        // The request carries the token encrypted. It is decrypted with the binding's private key
        // and sent back in plain form in the response.
        byte[] encAuthToken = encryptionService.decrypt(bindingKey,
            BindingAuthenticationRequest.getAuthenticationTokenEncrypted().toByteArray());

        Binding.BindingAuthenticationResponse.Builder bindingAuthResponse =
            Binding.BindingAuthenticationResponse.newBuilder();
        bindingAuthResponse.setBindingId(BindingAuthenticationRequest.getBindingId());
        bindingAuthResponse.setAuthenticationToken(ByteString.copyFrom(encAuthToken));
        bindingAuthResponse.setFensatiaTrustToken(s);

        return bindingAuthResponse;
    }

    private Binding.BindingActivationResponse.Builder createBindingActivationResponse(
        Binding.BindingActivationRequest bindingActivationRequest,
        PrivateKey bindingPrivateKey,
        ByteString publicKeyByteString,
        String emCert,
        String fensatiaTrustToken) {
        // The reverse of authentication: the request's plain token is encrypted with the new
        // private key, and the public key is sent alongside.
        byte[] encAuthToken = encryptionService.encrypt(bindingPrivateKey,
            bindingActivationRequest.getAuthenticationToken().toByteArray());

        Binding.BindingActivationResponse.Builder bindingActivationResponse = Binding.BindingActivationResponse.newBuilder();

        if (bindingActivationRequest.hasFensatiaTrustTokenRequired()) {
            bindingActivationResponse.setFensatiaTrustToken(fensatiaTrustToken);
        }

        bindingActivationResponse.setBindingId(bindingActivationRequest.getBindingId());
        bindingActivationResponse.setAuthenticationTokenEncrypted(ByteString.copyFrom(encAuthToken));
        bindingActivationResponse.setFensatiaCertificate(emCert);
        bindingActivationResponse.setBindingPublicKey(publicKeyByteString);

        return bindingActivationResponse;
    }
}
