/*
 * Tracks whether the secure channel's certificate differs from one recorded earlier. It does this
 * by storing the SHA-256 hash of the decoded certificate in push-TAN storage under a fixed key,
 * then comparing the Base64 forms of the stored and fresh hashes. hasEmCertChanged does the
 * comparison, and renewEmCert uses its result to open the configured renewal URL in a browser.
 * updateEmCert answers a signed server request with the current certificate and the stored
 * fingerprint, and commitUpdateEmCert then overwrites the stored hash with the current
 * certificate's hash. Because updateEmCert sends the stored value, it must run before
 * commitUpdateEmCert replaces it.
 */
package ch.clx.map.emcert;

import android.net.Uri;
import android.util.Base64;

import ch.clx.map.browser.IWebViewService;
import ch.clx.map.common_authenticator.IAuthenticationKeyStore;
import ch.clx.map.common_authenticator.IJWTParser;
import ch.clx.map.common_authenticator.JWTError;
import ch.clx.map.configuration.IConfigurationProvider;
import ch.clx.map.core.IDispatcher;
import ch.clx.map.core.IEncodingUtils;
import ch.clx.map.core.MapDonePipe;
import ch.clx.map.core.MapFailPipe;
import ch.clx.map.core.MapPromise;
import ch.clx.map.core.MapResponse;
import ch.clx.map.device_authenticator.BindingAuthenticatorBase;
import ch.clx.map.hash.IHashService;
import ch.clx.map.logging.ILogger;
import ch.clx.map.messaging.EmptyResponse;
import ch.clx.map.messaging.IMessenger;
import ch.clx.map.push_tan_authenticator.IPushTANStorage;
import ch.clx.map.push_tan_authenticator.PushTANAuthenticatorError;
import ch.clx.map.security.IKeyGenerator;
import ch.clx.map.sml.EmCert;
import ch.clx.map.transakt.ISecureChannel;
import ch.clx.map.transakt.TransaktConfiguration;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import app.nativeloader.NativeUtils;

/**
 * Validator for Em-Certs. Check fingerprint of certificate against existing. Open browser for cert update if fingerprints don't match.
 */
public class EmCertRenewalService extends BindingAuthenticatorBase implements IEmCertRenewalService
{
    /**
     * Key of the storage entry holding the raw hash bytes, not Base64. getEmCertFingerprintKey
     * exposes it so other code can address the same entry.
     */
    private final static String EM_CERT_FINGERPRINT_KEY = "emCert_FingerpintKey";
    private final IEncodingUtils encodingUtils;
    private final ISecureChannel secureChannel;
    private final TransaktConfiguration configuration;
    private final IDispatcher dispatcher;
    private final IWebViewService webViewService;
    private final IPushTANStorage pushTANStorage;
    private final IHashService hashService;

    public EmCertRenewalService(IJWTParser jwtParser, IAuthenticationKeyStore authenticationKeyStore, IKeyGenerator keyGenerator, IMessenger messenger, ILogger logger, IEncodingUtils encodingUtils, ISecureChannel secureChannel,
                                IConfigurationProvider configurationProvider, IDispatcher dispatcher, IWebViewService webViewService, IPushTANStorage pushTANStorage, IHashService hashService)
    {
        super(jwtParser, authenticationKeyStore, keyGenerator, messenger, logger);
        this.encodingUtils = encodingUtils;
        this.secureChannel = secureChannel;
        // The Transakt configuration is resolved once here; renewEmCert reads the renewal URL from
        // this instance.
        this.configuration = configurationProvider.get(NativeUtils.nativeLookup(852), TransaktConfiguration.class);
        this.dispatcher = dispatcher;
        this.webViewService = webViewService;
        this.pushTANStorage = pushTANStorage;
        this.hashService = hashService;
    }

    @Override
    public MapPromise<Boolean> hasEmCertChanged()
    {
        // Without a stored fingerprint there is nothing to compare against, so the result is
        // "unchanged" rather than "changed". In the shown code, only commitUpdateEmCert writes
        // this entry.
        if (!pushTANStorage.getStorage().hasEntry(EM_CERT_FINGERPRINT_KEY))
        {
            return MapResponse.resolved(false);
        }

        // The stored bytes are Base64-encoded with NO_WRAP so they have exactly the same text form
        // as newFingerprint below.
        String base64EmCertFingerprint = encodingUtils.toBase64(pushTANStorage.getStorage().get(EM_CERT_FINGERPRINT_KEY, pushTANStorage.getStorePassword()), Base64.NO_WRAP);

        return secureChannel.getCertificate().then((MapDonePipe<String, Boolean>) cert ->
        {
            try
            {
                // The channel returns the certificate as Base64 text. It is decoded before
                // hashing, the same way commitUpdateEmCert does, and then re-encoded for
                // comparison.
                String newFingerprint = encodingUtils.toBase64(hashService.getSha256Hash(encodingUtils.fromBase64(cert, Base64.NO_WRAP)), Base64.NO_WRAP);
                // MessageDigest.isEqual compares the whole arrays instead of returning at the
                // first differing byte.
                boolean hasChanged = !MessageDigest.isEqual(base64EmCertFingerprint.getBytes(), newFingerprint.getBytes());

                return MapResponse.resolved(hasChanged);
            } catch (NoSuchAlgorithmException e)
            {
                logger.logError("Not able to create hash from em certificate");
                // A hashing failure is reported as INTERNAL_ERROR, kept distinct from
                // SECURE_CHANNEL_ERROR, which is used when fetching the certificate itself fails.
                return MapResponse.rejected(PushTANAuthenticatorError.INTERNAL_ERROR);
            }
        }, (MapFailPipe<Boolean>) error -> MapResponse.rejected(PushTANAuthenticatorError.SECURE_CHANNEL_ERROR));
    }

    @Override
    public MapPromise<String> updateEmCert(String updateCertFensatiaRequestJWTString)
    {
        RSAPrivateKey privateKey = (RSAPrivateKey) authenticationKeyStore.getDevicePrivateKey();
        RSAPublicKey publicKey = (RSAPublicKey) authenticationKeyStore.getServerPublicKey();

        // If either the device private key or the server public key is absent, the request is
        // rejected as DEVICE_NOT_ACTIVATED before any parsing is attempted.
        if (privateKey == null || publicKey == null)
        {
            logger.logError("Failed to provide keys for update emcert request");
            return MapResponse.rejected(InternalError.DEVICE_NOT_ACTIVATED);
        }

        EmCert.UpdateEmCertRequest updateEmCertRequest = createUpdateEmCertRequest(updateCertFensatiaRequestJWTString, privateKey, publicKey);

        // Parse errors are caught inside createUpdateEmCertRequest, so a request whose required
        // fields are not all set is rejected here as INVALID_JWT.
        if (!updateEmCertRequest.isInitialized())
        {
            logger.logError("Invalid UpdateEmCertRequest");
            return MapResponse.rejected(JWTError.INVALID_JWT);
        }

        return secureChannel.getCertificate().then((MapDonePipe<String, String>) cert ->
        {
            // The response carries the current certificate text and the fingerprint stored before
            // any commit. generateJWT, inherited from the base class, turns the builder into the
            // returned string.
            EmCert.UpdateEmCertResponse.Builder updateCertEntersekResponse = createUpdateEmCertResponse(updateEmCertRequest,
                    cert, encodingUtils.toBase64(pushTANStorage.getStorage().get(EM_CERT_FINGERPRINT_KEY, pushTANStorage.getStorePassword()), Base64.NO_WRAP));

            return generateJWT(updateCertEntersekResponse);
        }, (MapFailPipe<String>) e -> MapResponse.rejected(PushTANAuthenticatorError.SECURE_CHANNEL_ERROR));
    }

    @Override
    public MapPromise<EmptyResponse> commitUpdateEmCert()
    {
        return secureChannel.getCertificate().then((MapDonePipe<String, EmptyResponse>) cert ->
        {
            try
            {
                // The hash is computed exactly as in hasEmCertChanged. After this commit,
                // hasEmCertChanged therefore resolves false until the channel's certificate
                // changes again.
                byte[] hash = hashService.getSha256Hash(encodingUtils.fromBase64(cert, Base64.NO_WRAP));

                pushTANStorage.getStorage().put(EM_CERT_FINGERPRINT_KEY, pushTANStorage.getStorePassword(), hash);

                return MapResponse.resolved(new EmptyResponse());
            } catch (NoSuchAlgorithmException e)
            {
                logger.logError("Not able to create hash from em certificate");
                return MapResponse.rejected(PushTANAuthenticatorError.INTERNAL_ERROR);
            }
        }, (MapFailPipe<EmptyResponse>) e -> MapResponse.rejected(PushTANAuthenticatorError.SECURE_CHANNEL_ERROR));
    }

    @Override
    public void renewEmCert()
    {
        logger.logDebug("update emCert");

        hasEmCertChanged().then((hasChanged) ->
        {
            // The null check avoids an unboxing exception. Only a definite true continues.
            if (hasChanged != null && hasChanged)
            {
                // An empty renewal URL is logged as an error instead of opening a browser.
                if (!configuration.getCertRenewalUrl().isEmpty())
                {
                    // The browser launch is handed to the dispatcher instead of running directly
                    // inside the promise callback.
                    dispatcher.invoke(() ->
                    {
                        webViewService.openInNewBrowser(Uri.parse(configuration.getCertRenewalUrl()));
                    });
                } else
                {
                    logger.logError("Cert renewal url is not set! Can't update certificate.");
                }
            }
        });
    }

    @Override
    public String getEmCertId()
    {
        return secureChannel.getEmCertId();
    }

    @Override
    public String getEmCertFingerprintKey()
    {
        return EM_CERT_FINGERPRINT_KEY;
    }

    private EmCert.UpdateEmCertResponse.Builder createUpdateEmCertResponse(EmCert.UpdateEmCertRequest updateCertFensatiaRequest, String newcertificate, String previousFingerprint)
    {
        EmCert.UpdateEmCertResponse.Builder updateCertEntersekResponse = EmCert.UpdateEmCertResponse.newBuilder();

        //update payload
        updateCertEntersekResponse.setAuthenticationToken(updateCertFensatiaRequest.getAuthenticationToken());

        // The certificate goes in as the Base64 text received from the channel, and the
        // fingerprint as Base64 of the stored raw hash.
        updateCertEntersekResponse.setNewFensatiaCertificate(newcertificate);
        updateCertEntersekResponse.setFensatiaCertificateFingerprint(previousFingerprint);

        return updateCertEntersekResponse;
    }

    private EmCert.UpdateEmCertRequest createUpdateEmCertRequest(String updateCertFensatiaRequestJWTString, RSAPrivateKey privateKey, RSAPublicKey publicKey)
    {

        try
        {
            // The device private key and server public key are passed to the parser, which fills a
            // fresh UpdateEmCertRequest builder; the result is cast to the request type.
            return (EmCert.UpdateEmCertRequest) jwtParser.parse(updateCertFensatiaRequestJWTString, null, EmCert.UpdateEmCertRequest.newBuilder(), privateKey, publicKey);
        } catch (Exception e)
        {
            logger.logError("Failed to create UpdateEmCertRequest", e);
        }
        // Any parse exception is logged and replaced by the default instance, leaving the
        // rejection to the isInitialized check in updateEmCert.
        return EmCert.UpdateEmCertRequest.getDefaultInstance();
    }
}
