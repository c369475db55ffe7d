/*
 * Handles the device side of server-driven authentication. Each public flow takes a base64 JSON
 * payload from the server, parses or verifies it through the payload handler with keys from the
 * key store, updates stored keys where needed and returns a base64 JSON reply. Activation
 * generates and stores a new device key pair and sends a BindingsChangedMessage; key renewal
 * replaces the stored server public key. As a service authentication listener it keeps the latest
 * FCM data, which authenticate attaches when storage reports it changed.
 */
package ch.clx.map.device_authenticator;

import androidx.core.util.Pair;

import ch.clx.map.common_authenticator.IAuthenticationKeyStore;
import ch.clx.map.common_authenticator.IAuthenticationPayloadHandler;
import ch.clx.map.device_authenticator.message.BindingsChangedMessage;
import ch.clx.map.logging.ILogger;
import ch.clx.map.messaging.IMessenger;
import ch.clx.map.security.IKeyGenerator;
import ch.clx.map.service_authentication.IDeviceServiceAuthenticationStorage;
import ch.clx.map.service_authentication.IServiceAuthentication;
import ch.clx.map.service_authentication.IServiceAuthenticationData;
import ch.clx.map.service_authentication.IServiceAuthenticationListener;
import ch.clx.map.sml.Device;

import com.google.protobuf.ByteString;

import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.List;

import app.nativeloader.NativeUtils;

public class DeviceAuthenticator implements IDeviceAuthenticator, IServiceAuthenticationListener {

    private final IAuthenticationPayloadHandler payloadBuilder;
    private final IKeyGenerator keyGenerator;
    private final ILogger logger;
    private final IMessenger messenger;
    private final IAuthenticationKeyStore authenticationKeyStore;
    private final IDeviceServiceAuthenticationStorage serviceAuthenticationStorage;
    private IServiceAuthenticationData authenticationData;

    /**
     * Registering here means updates arrive from construction on; authenticationData stays null
     * until the first FCM update.
     */
    public DeviceAuthenticator(IAuthenticationPayloadHandler payloadBuilder,
                               IKeyGenerator keyGenerator, IMessenger messenger,
                               IAuthenticationKeyStore authenticationKeyStore, ILogger logger,
                               IDeviceServiceAuthenticationStorage serviceAuthenticationStorage,
                               IServiceAuthentication serviceAuthentication) {
        this.payloadBuilder = payloadBuilder;
        this.keyGenerator = keyGenerator;
        this.logger = logger;
        this.messenger = messenger;
        this.authenticationKeyStore = authenticationKeyStore;
        this.serviceAuthenticationStorage = serviceAuthenticationStorage;

        serviceAuthentication.registerListener(this);
    }

    @Override
    public String authenticate(String base64Json) {
        // When no server key is stored yet, the request is parsed with a null key and the server
        // public key it carries is then stored.
        RSAPublicKey serverPublicKey = (RSAPublicKey) authenticationKeyStore.getServerPublicKey();
        RSAPrivateKey devicePrivateKey =
                (RSAPrivateKey) authenticationKeyStore.getDevicePrivateKey();
        Device.DeviceAuthenticationRequest authenticationRequest =
                payloadBuilder.parseDeviceAuthenticationRequest(base64Json, serverPublicKey);

        if (serverPublicKey == null) {
            PublicKey key =
                    keyGenerator.toPublicRSAKey(authenticationRequest.getServerPublicKey().toByteArray()
            );
            authenticationKeyStore.storeServerPublicKey(key);
        }

        List<IServiceAuthenticationData> serviceAuthenticationDataList = new ArrayList<>();

        // FCM data is sent only if present and storage reports it differs from what was last
        // stored, so unchanged data is not resent each time.
        if(this.authenticationData != null && this.serviceAuthenticationStorage.hasChanged(this.authenticationData)) {
            serviceAuthenticationDataList.add(this.authenticationData);
        }

        // The server key is re-read here, so a key stored just above is used instead of the null
        // read at the start.
        String base64JsonString = payloadBuilder.createAuthenticateDeviceRequest(
                authenticationRequest.getAuthenticationToken(),
                devicePrivateKey,
                authenticationKeyStore.getServerPublicKey(),
                serviceAuthenticationDataList);

        // remember the auth data that was sent with this request
        serviceAuthenticationDataList.forEach(this.serviceAuthenticationStorage::store);

        return base64JsonString;
    }

    @Override
    public String activate(String base64Json) {
        RSAPublicKey serverPublicKey = (RSAPublicKey) authenticationKeyStore.getServerPublicKey();
        if (serverPublicKey == null) {
            // Throws before any key pair is generated or stored when no server public key exists.
            throw new IllegalStateException(NativeUtils.nativeLookup(2100));
        }

        // The request is parsed before the new key pair is stored and the change announced, so a
        // parse failure leaves the existing key pair in place.
        Device.DeviceActivationRequest deviceActivationRequest =
                payloadBuilder.parseDeviceActivationRequest(base64Json, serverPublicKey);
        KeyPair keyPair = keyGenerator.generateAsymmetricKeyPair();
        PrivateKey privateKey = keyPair.getPrivate();
        // From here on, authenticate and renewServerKey read this new device private key from the
        // store.
        authenticationKeyStore.storeDeviceKeyPair(keyPair);
        messenger.send(new BindingsChangedMessage(BindingType.DEVICE));
        return payloadBuilder.createActivateDeviceRequest(deviceActivationRequest, privateKey,
                keyPair.getPublic(), serverPublicKey);
    }

    @Override
    public String renewServerKey(String base64Json) {
        RSAPrivateKey devicePrivateKey =
                (RSAPrivateKey) authenticationKeyStore.getDevicePrivateKey();
        RSAPublicKey serverPublicKey = (RSAPublicKey) authenticationKeyStore.getServerPublicKey();
        // Verification needs both existing keys; if either is missing it logs and throws
        // IllegalStateException.
        if (devicePrivateKey == null || serverPublicKey == null) {
            logger.logError("Failed to get devicePrivateKey or serverPublicKey");
            throw new IllegalStateException();
        }

        Pair<ByteString, PublicKey> pair =
                payloadBuilder.verifyServerKeyRenewalRequest(base64Json, devicePrivateKey,
                        serverPublicKey);

        // The new server key is stored first, and the reply is built from pair.first with the
        // re-read, now new, server key.
        authenticationKeyStore.storeServerPublicKey(pair.second);
        return payloadBuilder.createRenewServerKeyRequest(pair.first, devicePrivateKey,
                (RSAPublicKey) authenticationKeyStore.getServerPublicKey());
    }

    @Override
    public boolean hasBinding() {
        return authenticationKeyStore.hasBinding();
    }

    @Override
    public void deleteBindings() {
        authenticationKeyStore.deleteBindings();
    }

    @Override
    public void serviceDidUpdate(IServiceAuthenticationData data) {
        // Only data whose provider is exactly "FCM" is kept, each update replacing the last; a
        // null provider throws NullPointerException.
        if (data.getServiceProvider().equals("FCM")) {
            this.authenticationData = data;
        }
    }
}
