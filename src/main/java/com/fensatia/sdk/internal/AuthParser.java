/*
 * Builds auth request payloads and turns auth JSON messages into AuthNotification and
 * call-to-action content objects. parseAndDispatch checks whether a response is an auth
 * notification and passes either the parsed notification or the parsed receipt to the listener.
 * Every JSONException is rethrown as an unchecked RuntimeException that carries only the
 * exception's text, so malformed input ends the call instead of returning partial results.
 */
package com.fensatia.sdk.internal;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import strings.StringTable;

public final class AuthParser extends TransaktSDKCallback {

    private static final PinVersion CALLBACK = new PinVersion(StringTable.get(447));

    /**
     * Wraps the auth id in an "auth" envelope for the given category and returns a two-element
     * Vector: the numeric code 16384 first and the serialized JSON request second.
     */
    public static Vector toVector(PinVersion category, AuthReference defaultAuthMode) {
        try {
            JSONObject data = new JSONObject();
            data.put("auth_id", defaultAuthMode.authId);
            JSONObject request = envelope("auth", category.toString(), "auth", data);
            Vector result = new Vector();
            result.addElement(16384);
            result.addElement(request.toString());
            return result;
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }

    static void parseAndDispatch(ResponseListener onSuccess, String response) {
        try {
            // The check is inherited from the superclass and decides which listener callback
            // receives the result.
            if (isAuthNotification(response)) {
                onSuccess.onAuthNotification(parseMessage(response));
            } else {
                onSuccess.onReply(parseAuthReceipt(response));
            }
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }

    public static AuthNotification parseMessage(String data) {
        try {
            JSONObject message = new JSONObject(data);
            // The content object sits under the key that the message's "name" field names, so
            // {"name":"x","x":{"data":{...}}} reads the object under "x".
            JSONObject content = message.getJSONObject(message.getString("name"));
            JSONObject contentData = content.getJSONObject("data");
            AuthNotification Notification = new AuthNotification();
            Notification.authType = contentData.getString("auth_type");
            Notification.authId = contentData.getString("auth_id");
            // Auth category is optional and becomes an empty string when missing, while the other
            // fields here are required and throw if absent.
            Notification.authCategory = contentData.optString("auth_category");
            Notification.subjectId = contentData.getString("subject_id");
            Notification.timestamp = contentData.getLong("timestamp");
            // Only notifications whose type is exactly "auth" get parsed attributes; for any other
            // type the attributes stay unset.
            if (Notification.authType.equals("auth")) {
                Notification.attributes = parseAuthAttributes(contentData);
            }
            Notification.rawJson = content.toString();
            return Notification;
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }

    /**
     * The "auth_attributes" object and its "buttons" array are required, and each button must have
     * a "flags" array. Text boxes, value pairs and multifactor settings are optional and stay null
     * on the result when absent. Missing text fields become empty strings through optString.
     */
    static CallToActionSpec.Content parseAuthAttributes(JSONObject data) {
        try {
            JSONObject attributes = data.getJSONObject("auth_attributes");
            CallToActionSpec.Content text = new CallToActionSpec.Content();
            text.text = attributes.optString("text");
            text.title = attributes.optString("title");
            text.certificateAlias = attributes.optString("certificate_alias");
            JSONArray buttonsJson = attributes.getJSONArray("buttons");
            int buttonsLength = buttonsJson.length();
            // The button order from the JSON is kept, so index i here matches index i in the
            // message.
            ButtonSpec[] buttons = new ButtonSpec[buttonsLength];
            for (int i = 0; i < buttonsLength; i++) {
                JSONObject buttonJson = buttonsJson.getJSONObject(i);
                buttons[i] = new ButtonSpec();
                buttons[i].label = buttonJson.optString("label");
                buttons[i].role = buttonJson.optString("role");
                JSONArray flagsJson = buttonJson.getJSONArray("flags");
                int flagsLength = flagsJson.length();
                String[] flags = new String[flagsLength];
                for (int j = 0; j < flagsLength; j++) {
                    flags[j] = flagsJson.getString(j);
                }
                buttons[i].flags = flags;
            }
            text.buttons = buttons;
            JSONArray textInputsJson = attributes.optJSONArray("text_boxes");
            if (textInputsJson != null) {
                int textInputsLength = textInputsJson.length();
                TextBoxNotification[] textInputs = new TextBoxNotification[textInputsLength];
                for (int i = 0; i < textInputsLength; i++) {
                    JSONObject textInput = textInputsJson.getJSONObject(i);
                    textInputs[i] = new TextBoxNotification();
                    textInputs[i].label = textInput.optString("label");
                    textInputs[i].text = textInput.optString("text");
                    // With no "max_size" given, the limit becomes Integer.MAX_VALUE, so in effect
                    // there is no upper bound; "min_size" and "constraints" fall back to 0.
                    textInputs[i].maxSize = textInput.optInt("max_size", Integer.MAX_VALUE);
                    textInputs[i].minSize = textInput.optInt("min_size");
                    textInputs[i].options = textInput.optInt("constraints");
                }
                text.textBoxes = textInputs;
            }
            JSONArray valuePairsJson = attributes.optJSONArray("value_pairs");
            if (valuePairsJson != null) {
                int valuePairsLength = valuePairsJson.length();
                NameValueSpec[] valuePairs = new NameValueSpec[valuePairsLength];
                for (int i = 0; i < valuePairsLength; i++) {
                    JSONObject valuePair = valuePairsJson.getJSONObject(i);
                    valuePairs[i] = new NameValueSpec();
                    valuePairs[i].name = valuePair.optString("name");
                    valuePairs[i].value = valuePair.optString("value");
                }
                text.nameValues = valuePairs;
            }
            // Each multifactor section is filled only when its JSON object is present, so a
            // missing section leaves that field null rather than holding false or 0 values.
            JSONObject multiAuthJson = attributes.optJSONObject("multifactor");
            if (multiAuthJson != null) {
                AuthMultifactor multiFactor = new AuthMultifactor();
                JSONObject androidJson = multiAuthJson.optJSONObject("android_fingerprint");
                if (androidJson != null) {
                    AuthMultifactor.Fingerprint android = new AuthMultifactor.Fingerprint();
                    android.trySuppressPopup = androidJson.optBoolean("try_suppress_transakt_popup");
                    multiFactor.fingerprint = android;
                }
                JSONObject appMfJson = multiAuthJson.optJSONObject("app_multifactor");
                if (appMfJson != null) {
                    AuthMultifactor.AppChallenge appMf = new AuthMultifactor.AppChallenge();
                    appMf.challenge = appMfJson.optString("challenge");
                    multiFactor.appMultifactor = appMf;
                }
                JSONObject appPinJson = multiAuthJson.optJSONObject("app_pin");
                if (appPinJson != null) {
                    PinSettings appPin = new PinSettings();
                    appPin.trySuppressPopup = appPinJson.optBoolean("try_suppress_transakt_popup");
                    appPin.allowEnrolment = appPinJson.optBoolean("allow_app_pin_enrolment");
                    appPin.sdkLocked = appPinJson.optBoolean("pin_sdk_locked");
                    // Missing PIN lengths read as 0.
                    appPin.maxLength = appPinJson.optInt("max_length");
                    appPin.minLength = appPinJson.optInt("min_length");
                    multiFactor.appPin = appPin;
                }
                text.multifactor = multiFactor;
            }

            return text;

        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }

}
