/*
 * Decrypts PushTAN notification text according to the encryption described in the notification
 * extras. The extras map is round-tripped through Gson into a NotificationEncryption, whose type,
 * symmetric key and iv drive decryption. NONE passes the text through unchanged. DEVICE unwraps a
 * symmetric key with the device private key and decrypts both title and text. BINDING parses a key
 * chain, tries its PIN or biometric keys in turn, then decrypts the text in two layers using that
 * key and a FENSATIA binding key. Results and rejections are returned as MapPromise values.
 */
package ch.clx.map.pushtan.notification;

import android.util.Base64;

import ch.clx.map.biometric_authenticator.IBiometricAuthenticator;
import ch.clx.map.common_authenticator.IAuthenticationKeyStore;
import ch.clx.map.common_authenticator.IJWTEncryptionService;
import ch.clx.map.core.IEncodingUtils;
import ch.clx.map.core.MapDoneFilter;
import ch.clx.map.core.MapDonePipe;
import ch.clx.map.core.MapFailPipe;
import ch.clx.map.core.MapPromise;
import ch.clx.map.core.MapResponse;
import ch.clx.map.device_authenticator.BindingAuthenticatorBase;
import ch.clx.map.device_authenticator.BindingKey;
import ch.clx.map.device_authenticator.BindingType;
import ch.clx.map.encryption.IEncryptionService;
import ch.clx.map.pin_authenticator.IPinAuthenticator;
import ch.clx.map.push_tan_authenticator.IPushTANAuthenticator;
import ch.clx.map.push_tan_authenticator.PushTANAuthenticatorError;
import ch.clx.map.transakt.TransaktError;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.security.interfaces.RSAPrivateKey;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class NotificationDecryptor implements INotificationDecryptor {
    private final IAuthenticationKeyStore authenticationKeyStore;
    private final IPinAuthenticator pinAuthenticator;
    private final IBiometricAuthenticator biometricAuthenticator;
    private final IPushTANAuthenticator pushTANAuthenticator;
    private final IEncryptionService encryptionService;
    private final IJWTEncryptionService jwtEncryptionService;
    private final IEncodingUtils encodingUtils;
    private GsonBuilder builder;

    public NotificationDecryptor(IAuthenticationKeyStore authenticationKeyStore, IPinAuthenticator pinAuthenticator, IBiometricAuthenticator biometricAuthenticator, IPushTANAuthenticator pushTANAuthenticator, IEncryptionService encryptionService, IJWTEncryptionService jwtEncryptionService, IEncodingUtils encodingUtils, GsonBuilder builder) {
        this.authenticationKeyStore = authenticationKeyStore;
        this.pinAuthenticator = pinAuthenticator;
        this.biometricAuthenticator = biometricAuthenticator;
        this.pushTANAuthenticator = pushTANAuthenticator;
        this.encryptionService = encryptionService;
        this.jwtEncryptionService = jwtEncryptionService;
        this.encodingUtils = encodingUtils;
        this.builder = builder;
    }

    @Override
    public NotificationEncryptionType getEncryptionType(Map<String, String> extras) {
        // Serializing the extras to JSON and back maps the string entries onto
        // NotificationEncryption's fields by their Gson names.
        String json = builder.create().toJson(extras);
        NotificationEncryption notificationEncryption = builder.create().fromJson(json, NotificationEncryption.class);

        // NONE with both symKey and iv present is reported as DEVICE. For example, encType NONE
        // plus symKey and iv gives DEVICE, while NONE without an iv stays NONE.
        if(notificationEncryption.getEncType() == NotificationEncryptionType.NONE && notificationEncryption.getSymKey() != null && notificationEncryption.getIv() != null) {
            return NotificationEncryptionType.DEVICE;
        }

        return notificationEncryption.getEncType();
    }

    @Override
    public MapPromise<NotificationDecryptedPayload> decrypt(String challenge, String message, Map<String, String> extras) {
        // A null title or text rejects with AUTH_INVALID before any parsing.
        if(challenge == null || message == null) return MapResponse.rejected(TransaktError.AUTH_INVALID);
        String json = builder.create().toJson(extras);
        NotificationEncryption notificationEncryption = builder.create().fromJson(json, NotificationEncryption.class);

        // A missing encryption object or type rejects with INVALID_BINDING. This also keeps the
        // switch below from receiving null, since switching on a null enum throws
        // NullPointerException.
        if(notificationEncryption == null || notificationEncryption.getEncType() == null) return MapResponse.rejected(PushTANAuthenticatorError.INVALID_BINDING);

        // Switches on the type reported by getEncryptionType, including its NONE-to-DEVICE
        // upgrade.
        switch (getEncryptionType(extras)) {
            case NONE:
                return MapResponse.resolved(new NotificationDecryptedPayload(challenge, message));
            case DEVICE:
                return getDeviceEncResult(challenge, message, notificationEncryption);
            case BINDING:
                return  getBindingEncResult(challenge, message, notificationEncryption);
            // Unreachable with the three current constants; any constant added later would be
            // rejected as INTERNAL_ERROR.
            default:
                return MapResponse.rejected(PushTANAuthenticatorError.INTERNAL_ERROR);
        }
    }

    /**
     * Unwraps the symmetric key with the device private key through the JWT service, then decrypts
     * title and text separately with that key and the same iv. Any exception thrown by these calls
     * propagates to the caller instead of becoming a rejected promise.
     */
    private MapPromise<NotificationDecryptedPayload> getDeviceEncResult(String challenge, String message, NotificationEncryption notificationEncryption) {
        // The cast requires the key store's device key to be an RSAPrivateKey; any other key type
        // throws ClassCastException.
        RSAPrivateKey deviceKey = (RSAPrivateKey) authenticationKeyStore.getDevicePrivateKey();
        byte[] iv = encodingUtils.fromBase64(notificationEncryption.getIv(), Base64.NO_WRAP);
        byte[] symmetricKey = jwtEncryptionService.decrypt(deviceKey, encodingUtils.fromBase64(notificationEncryption.getSymKey(), Base64.NO_WRAP));
        String decryptedChallenge = decryptChallenge(challenge, symmetricKey, iv);
        String decryptedMessage = decryptChallenge(message, symmetricKey, iv);
        return MapResponse.resolved(new NotificationDecryptedPayload(decryptedChallenge, decryptedMessage));
    }

    /**
     * Unlike the device path, only the message is decrypted; the challenge is returned exactly as
     * received.
     */
    private MapPromise<NotificationDecryptedPayload> getBindingEncResult(String challenge, String message, NotificationEncryption notificationEncryption) {
        // symKey is Base64 JSON of two lists: candidate PIN or biometric keys, then exactly one
        // FENSATIA key.
        byte[] keyByteArray = encodingUtils.fromBase64(notificationEncryption.getSymKey(), Base64.NO_WRAP);
        String symKeyJson = new String(keyByteArray, StandardCharsets.UTF_8);

        Type listOfListOfBindingKey = new TypeToken<ArrayList<List<BindingKey>>>() {}.getType();
        List<List<BindingKey>> encryptedKey = builder.create().fromJson(symKeyJson, listOfListOfBindingKey);

        // Validation must come before the get(1).get(0) below, which would otherwise throw on a
        // short or malformed list.
        if(!isAuthChallengeValid(encryptedKey)) return MapResponse.rejected(PushTANAuthenticatorError.INVALID_BINDING);

        BindingKey fensatiaBindingKey = encryptedKey.get(1).get(0);
        // Keys in the first list are tried one at a time until a PIN or biometric key unlocks. If
        // all of them fail, the last error rejects the result.
        return decryptKey(encryptedKey.get(0)).then( (MapDonePipe<byte[], NotificationDecryptedPayload>) pinKey -> {

            PrivateKey privateKey = pushTANAuthenticator.getBindingKey(fensatiaBindingKey.getBindingId());

            // No stored private key for the FENSATIA binding id rejects with INVALID_BINDING.
            if(privateKey == null) return MapResponse.rejected(PushTANAuthenticatorError.INVALID_BINDING);
            byte[] fensatiaKey = jwtEncryptionService.decrypt(privateKey, encodingUtils.fromBase64(fensatiaBindingKey.getKey()));
            byte[] iv = encodingUtils.fromBase64(notificationEncryption.getIv());
            String decryptedChallenge = decryptChallenge(message, pinKey, fensatiaKey, iv);
            return MapResponse.resolved(new NotificationDecryptedPayload(challenge, decryptedChallenge));
        }, (MapFailPipe<NotificationDecryptedPayload>) e -> MapResponse.rejected(e));
    }

    /**
     * Accepts only [[k1, ...], [fensatiaKey]]: two lists, the first non-empty, the second holding
     * exactly one FENSATIA key.
     */
    private boolean isAuthChallengeValid(List<List<BindingKey>> authChallenge) {
        if(authChallenge == null || authChallenge.size() != 2 || authChallenge.get(0).isEmpty() || authChallenge.get(1).size() != 1) return false;

        BindingKey bindingKey = authChallenge.get(1).get(0);
        // A null entry, or any type other than FENSATIA, fails validation.
        return bindingKey != null && bindingKey.getType() == BindingType.FENSATIA;
    }

    /**
     * Tries keys in list order: it removes the head, asks that key's authenticator to decrypt it,
     * and on failure recurses on the rest, so the last failure's error is the one reported. For
     * example, with [PIN, BIOMETRIC] and PIN failing, PIN is removed and BIOMETRIC is tried; if
     * that also fails the list is empty and its error rejects. The passed list is mutated and
     * afterwards holds only untried keys.
     */
    private MapPromise<byte[]> decryptKey( List<BindingKey> encryptedKeyChain) {
        // remove(0) needs a non-empty list; validation guarantees one on the first call, and the
        // isEmpty check guarantees one on each retry.
        BindingKey bindingKey = encryptedKeyChain.remove(0);
        byte[] encryptedKey = encodingUtils.fromBase64(bindingKey.getKey());

        return decryptBindingKeyData(bindingKey.getType(), bindingKey.getBindingId(), encryptedKey)
                .then((MapDoneFilter<byte[], byte[]>) key -> key)
                .recover(e -> {
                    if(encryptedKeyChain.isEmpty()) {
                        return MapResponse.rejected(e);
                    }
                    return decryptKey(encryptedKeyChain);
                });
    }

    /**
     * Only BIOMETRIC and PIN keys are routed. Any other type, including FENSATIA, rejects with
     * UNKNOWN, which makes decryptKey move on to the next key.
     */
    private MapPromise<byte[]> decryptBindingKeyData(BindingType type, String bindingId, byte[] data) {
        switch (type) {
            case BIOMETRIC:
                return biometricAuthenticator.decrypt(bindingId, data);
            case PIN:
                return pinAuthenticator.decrypt(bindingId, data);
            default:
                return MapResponse.rejected(BindingAuthenticatorBase.InternalError.UNKNOWN);
        }
    }

    /**
     * Single-layer decryption: the text is decoded from Base64 without line wraps, decrypted with
     * the given key and iv, and then read as UTF-8.
     */
    private String decryptChallenge(String challenge, byte[] encryptionKey, byte[] iv) {
        byte[] challengeByteArray =  encodingUtils.fromBase64(challenge, Base64.NO_WRAP);
        return new String(encryptionService.decrypt(challengeByteArray, encryptionKey, iv), StandardCharsets.UTF_8);
    }

    /**
     * Two layers, in order: the binding key opens the outer layer and the FENSATIA key the inner
     * one, both with the same iv.
     */
    private String decryptChallenge(String challenge, byte[] bindingEncryptionKey, byte[] fensatiaEncryptionKey, byte[] iv) {
        byte[] challengeByteArray =  encodingUtils.fromBase64(challenge, Base64.NO_WRAP);
        // The outer result is raw bytes rather than text and feeds the inner decryption directly.
        byte[] encryptionKey =  encryptionService.decrypt(challengeByteArray, bindingEncryptionKey, iv);
        byte[] secret =  encryptionService.decrypt(encryptionKey, fensatiaEncryptionKey, iv);
        return new String(secret, StandardCharsets.UTF_8);
    }
}
