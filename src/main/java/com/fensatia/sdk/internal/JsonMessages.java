/*
 * Builds and reads JSON message envelopes with org.json. envelope puts a name, a protocol_version
 * and the body under a key the caller chooses. statusEnvelope adds a status object to that
 * envelope. The parse methods each read one field from an envelope string: its name, a pin
 * version, the optional data body, or whether receipt.result equals success. Each method turns a
 * JSONException into a RuntimeException that carries only the exception's text.
 */
package com.fensatia.sdk.internal;

import org.json.JSONException;
import org.json.JSONObject;

import app.nativeloader.NativeUtils;

public class JsonMessages {

    public static JSONObject envelope(String name, String protocolVersion, String envelopeName, JSONObject envelopedMessage) {
        try {
            JSONObject envelope = new JSONObject();
            envelope.put("name", name);
            envelope.put("protocol_version", protocolVersion);
            envelope.put(envelopeName, envelopedMessage);
            return envelope;
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }

    public static JSONObject statusEnvelope(String name, String protocolVersion, String envelopeName, JSONObject envelopedMessage, ResultStatus resultStatus) {
        try {
            JSONObject status = new JSONObject();
            status.put("code", resultStatus.code);
            // Example: code 0 gives {code:0,result:success}; code 3 with message m gives
            // {code:3,result:failure,message:m}.
            if (resultStatus.code == 0) {
                status.put("result", "success");
            } else {
                status.put("result", "failure");
                status.put("message", resultStatus.message);
            }
            JSONObject envelope = envelope(name, protocolVersion, envelopeName, envelopedMessage);
            // Status is added after the base fields, so a body placed under the key status would
            // be overwritten here.
            envelope.put("status", status);
            return envelope;
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }

    public static String parseName(String envelope) {
        try {
            JSONObject jsonEnvelope = new JSONObject(envelope);
            // getString throws when name is missing, and that surfaces as a RuntimeException.
            return jsonEnvelope.getString("name");
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }

    public static PinVersion parsePinVersion(String envelope) {
        try {
            JSONObject jsonEnvelope = new JSONObject(envelope);
            // The field name comes from a native lookup; PinVersion's parsing falls back to
            // defaults, so a malformed value still yields a version.
            return new PinVersion(jsonEnvelope.getString(NativeUtils.nativeLookup(197)));
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }

    /**
     * The body of a message of the device's own protocol (its "data" object), null when it has
     * none.
     */
    public static JSONObject parseResponse(String envelope) {
        try {
            // optJSONObject returns null when data is absent or not an object, so only malformed
            // envelope JSON throws.
            return new JSONObject(envelope).optJSONObject("data");
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }

    public static boolean isSuccessReceipt(String envelope) {
        try {
            JSONObject jsonEnvelope = new JSONObject(envelope);
            JSONObject receipt = jsonEnvelope.getJSONObject("receipt");
            // A missing receipt or result throws; any result other than exactly success returns
            // false.
            return receipt.getString("result").equals("success");
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }
}
