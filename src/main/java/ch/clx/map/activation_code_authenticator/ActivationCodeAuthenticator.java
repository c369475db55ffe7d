package ch.clx.map.activation_code_authenticator;

import ch.clx.map.common_authenticator.IAuthenticationKeyStore;
import ch.clx.map.common_authenticator.IJWTParser;
import ch.clx.map.common_authenticator.JWTError;
import ch.clx.map.core.IMapError;
import ch.clx.map.core.MapDonePipe;
import ch.clx.map.core.MapFailPipe;
import ch.clx.map.core.MapPromise;
import ch.clx.map.core.MapResponse;
import ch.clx.map.device_authenticator.BindingAuthenticatorBase;
import ch.clx.map.device_properties.IDeviceProperties;
import ch.clx.map.logging.ILogger;
import ch.clx.map.messaging.IMessenger;
import ch.clx.map.security.IKeyGenerator;
import ch.clx.map.sml.ActivationCode;

import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import app.nativeloader.NativeUtils;

/**
 * Asks the user for an activation code and turns it into a JWT through generateJWT. The JWT
 * carries the code, the request's authentication token and the device id.
 */
class ActivationCodeAuthenticator extends BindingAuthenticatorBase implements IActivationCodeAuthenticator {
    private final IDeviceProperties deviceProperties;
    private final IActivationCodeDialogService activationDialog;

    public ActivationCodeAuthenticator(IAuthenticationKeyStore authenticationKeyStore, IJWTParser jwtParser, IDeviceProperties deviceProperties, IActivationCodeDialogService activationDialog, IMessenger messenger, IKeyGenerator keyGenerator, ILogger logger) {
        super(jwtParser, authenticationKeyStore, keyGenerator, messenger, logger);
        this.deviceProperties = deviceProperties;
        this.activationDialog = activationDialog;
    }

    @Override
    public MapPromise<String> enterActivationCodeWithResend(String jwt, ActivationCodeStatus codeStatus) {
        return checkActivationCode(jwt, codeStatus, true);
    }
    @Override
    public MapPromise<String> enterActivationCode(String jwt, ActivationCodeStatus codeStatus) {
        return checkActivationCode(jwt, codeStatus, false);
    }

    /**
     * The key check comes first, so a device without keys gets DEVICE_NOT_ACTIVATED and is never
     * shown the dialog.
     */
    private MapPromise<String> checkActivationCode(String jwt, ActivationCodeStatus codeStatus, boolean resendAvailable) {
        RSAPrivateKey privateKey = (RSAPrivateKey) authenticationKeyStore.getDevicePrivateKey();
        RSAPublicKey publicKey = (RSAPublicKey) authenticationKeyStore.getServerPublicKey();
        if (privateKey == null || publicKey == null) {
            logger.logError("Failed to provide keys for activation code request");
            return MapResponse.rejected(InternalError.DEVICE_NOT_ACTIVATED);
        }
        ActivationCode.ActivationCodeRequest request = createActivationCodeRequest(jwt, privateKey, publicKey);
        // createActivationCodeRequest logs any parse exception and returns the default instance.
        // An uninitialized request is rejected as INVALID_JWT before the user is asked.
        if (!request.isInitialized()) {
            logger.logError(NativeUtils.nativeLookup(836));
            return MapResponse.rejected(JWTError.INVALID_JWT);
        }

        MapPromise<String> activationCode = activationDialog.askForActivationCode(codeStatus, resendAvailable);
        // Rejections are folded into two reasons. RESEND passes through, and any other reason,
        // including NO_ACTIVITY_AVAILABLE from the dialog service, becomes CANCELED.
        return activationCode.then(
                (MapDonePipe<String, String>) code -> generateJWT(createActivationCodeResponse(request, code)),
                (MapFailPipe<String>) e -> {
                    if (e == ActivationCodeAuthenticatorError.RESEND) {
                        return MapResponse.rejected(ActivationCodeAuthenticatorError.RESEND);
                    } else {
                        return MapResponse.rejected(ActivationCodeAuthenticatorError.CANCELED);
                    }
                });
    }


    /**
     * Never throws. Any exception is logged and the default instance is returned, so callers must
     * check isInitialized().
     */
    private ActivationCode.ActivationCodeRequest createActivationCodeRequest(String encodedJwt, RSAPrivateKey privateKey, RSAPublicKey publicKey) {
        try {
            return (ActivationCode.ActivationCodeRequest) jwtParser.parse(encodedJwt, null, ActivationCode.ActivationCodeRequest.newBuilder(), privateKey, publicKey);
        } catch (Exception exception) {
            logger.logError("Failed to create ActivationCodeRequest", exception);
            return ActivationCode.ActivationCodeRequest.getDefaultInstance();
        }
    }

    /**
     * The token is copied unchanged from the request, and the code is used as the dialog delivered
     * it.
     */
    private ActivationCode.ActivationCodeResponse.Builder createActivationCodeResponse(ActivationCode.ActivationCodeRequest request, String activationCode) {
        ActivationCode.ActivationCodeResponse.Builder response = ActivationCode.ActivationCodeResponse.newBuilder();
        response.setAuthenticationToken(request.getAuthenticationToken());
        response.setDeviceId(deviceProperties.getDeviceId());
        response.setActivationCode(activationCode);
        return response;
    }

    /**
     * This authenticator keeps no binding, so there is nothing to delete.
     */
    @Override
    public void deleteBindings() {

    }

    /**
     * Always false, whatever has been entered.
     */
    @Override
    public boolean hasBinding() {
        return false;
    }

    /**
     * Used only within this package; DEVICE_NOT_ACTIVATED is returned when either key is missing.
     */
    enum InternalError implements IMapError {
        DEVICE_NOT_ACTIVATED,
        UNKNOWN
    }
}
