/*
 * Contract for turning server JWTs into device activation, authentication and server key renewal
 * requests, and for building the signed JWT answers to them. The caller supplies the device and
 * server keys on each call, and nothing is kept between calls.
 */
package ch.clx.map.common_authenticator;

import androidx.core.util.Pair;

import ch.clx.map.service_authentication.IServiceAuthenticationData;
import ch.clx.map.sml.Device;
import ch.clx.map.sml.ServerKey;

import com.google.protobuf.ByteString;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.List;

public interface IAuthenticationPayloadHandler {

    /**
     * token is the JWT string, and publicKey is the server key it is parsed against.
     */
    Device.DeviceActivationRequest parseDeviceActivationRequest(
            String token, PublicKey publicKey);

    Device.DeviceAuthenticationRequest parseDeviceAuthenticationRequest(
            String token, PublicKey publicKey);

    ServerKey.ServerKeyRenewalRequest parseServerKeyRenewalRequest(
            String token, PrivateKey privateKey, PublicKey publicKey);

    String createActivateDeviceRequest(Device.DeviceActivationRequest request,
                                       PrivateKey devicePrivateKey,
                                       PublicKey devicePublicKey,
                                       PublicKey serverPublicKey);

    String createAuthenticateDeviceRequest(
            ByteString authToken,
            PrivateKey devicePrivateKey,
            PublicKey serverPublicKey,
            List<IServiceAuthenticationData> notificationTokens);

    String createRenewServerKeyRequest(
            ByteString token, PrivateKey devicePrivateKey, PublicKey serverPublicKey);

    /**
     * Returns the authentication token and the new server public key from a renewal request once
     * its challenge has passed the checks.
     */
    Pair<ByteString, PublicKey> verifyServerKeyRenewalRequest(
            String payload,
            PrivateKey devicePrivateKey,
            PublicKey serverPublicKey);

    ByteString getDecryptedActivationToken(Device.DeviceActivationRequest request);
}
