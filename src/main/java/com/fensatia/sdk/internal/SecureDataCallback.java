/*
 * Builds the handshake request for the secure data channel and parses its reply. buildHandshake
 * copies app and device details from a HandshakeContext into JSON, wraps them with the inherited
 * envelope helper and returns a two-element Vector of event id and request text. handleSuccess
 * turns the response string into a HandshakeResult and passes it to a ResponseListener. Both
 * methods rethrow JSONException as RuntimeException.
 */
package com.fensatia.sdk.internal;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.nativeloader.NativeUtils;

public final class SecureDataCallback extends TransaktSDKCallback {

    private static final PinVersion handshakeType = new PinVersion(NativeUtils.nativeLookup(1045));

    public static final PinVersion featureVersion = new PinVersion("1.15");
    public static final PinVersion keyVersion = new PinVersion("1.15");

    /**
     * Element 0 is the Integer event id 16384 and element 1 is the request string, in that order.
     */
    public static Vector buildHandshake(PinVersion lifecycleState, HandshakeContext connectionContext) {
        Vector handshakeBytes = new Vector();
        String handshakeRequest;

        try {
            JSONObject params = new JSONObject();
            params.put("app_version", connectionContext.appVersion);
            params.put("app_type", connectionContext.appType);
            params.put("app_language", connectionContext.appLanguage);
            params.put("device_make", connectionContext.deviceMake);
            params.put("device_model", connectionContext.deviceModel);
            params.put("os_type", connectionContext.osType);
            params.put("os_version", connectionContext.osVersion);
            params.put("os_privilege", connectionContext.osPrivilege);

            // Factor order is fixed: the fingerprint when enabled, the app multifactor when
            // present, then app_pin, which is always added last. For example, fingerprint enabled
            // and no multifactor data gives ["android_fingerprint","app_pin"].
            JSONArray multifactor = new JSONArray();
            if (connectionContext.fingerprintEnabled) {
                multifactor.put("android_fingerprint");
            }

            // A null or empty multifactor value leaves out both the app_multifactor field and its
            // factor name.
            if (null != connectionContext.multifactor && !connectionContext.multifactor.isEmpty()) {
                params.put("app_multifactor", connectionContext.multifactor);
                multifactor.put("app_multifactor");
            }

            multifactor.put("app_pin");
            if (multifactor.length() != 0) {
                params.put("multifactor", multifactor);
            }

            params.put("supported_feature_version", connectionContext.featureVersion);
            params.put("secure_data_key", connectionContext.secureDataKey);
            params.put("device_unix_time", connectionContext.unixTime);

            // The envelope is built with "handshake" as both of its name arguments, plus the
            // lifecycle state's string form.
            JSONObject payload = envelope("handshake", lifecycleState.toString(), "handshake", params);
            int eventID = 16384;
            handshakeRequest = payload.toString();

            handshakeBytes.addElement(eventID);
            handshakeBytes.addElement(handshakeRequest);
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }

        return handshakeBytes;
    }

    /**
     * Calls onHandshake even when the receipt is not a success; then only status is set and the
     * other fields keep their defaults.
     */
    static void handleSuccess(ResponseListener secureDataCallback, String responseData) {
        try {
            HandshakeResult secureDataSuccess = new HandshakeResult();
            secureDataSuccess.status = parseStatus(responseData);
            if (isSuccessReceipt(responseData)) {
                JSONObject jsonRoot = new JSONObject(responseData);
                // The body is read from the key named by the root's name field, so
                // {"name":"handshake","handshake":{...}} reads the inner object.
                JSONObject jsonName = jsonRoot.getJSONObject(jsonRoot.getString("name"));
                // registration_state and auth_waiting are required: if either is missing, the
                // JSONException becomes a RuntimeException and the listener is not called.
                secureDataSuccess.registrationState = jsonName.getString("registration_state");
                secureDataSuccess.authWaiting = jsonName.getBoolean("auth_waiting");

                // config_hashes and each of its otp and cert_pins entries are optional; absent
                // ones leave those hash fields unset.
                if (jsonName.has("config_hashes")) {
                    JSONObject hashes = jsonName.getJSONObject("config_hashes");

                    if (hashes.has("otp")) {
                        secureDataSuccess.otpConfigHash = hashes.getString("otp");
                    }

                    if (hashes.has("cert_pins")) {
                        secureDataSuccess.certPinsConfigHash = hashes.getString("cert_pins");
                    }
                }
            }

            secureDataCallback.onHandshake(secureDataSuccess);
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }
}
