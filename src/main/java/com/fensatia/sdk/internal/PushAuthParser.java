package com.fensatia.sdk.internal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the auth a push carries, once SecureDataImpl has opened it: the auth's data as an auth
 * notification holds it (AuthParser: auth_id, auth_category, timestamp, auth_attributes), beside its
 * service_id.
 */
public final class PushAuthParser {
    public static CallToActionSpec parse(String json) {
        try {
            JSONObject data = new JSONObject(json);
            AuthNotification auth = new AuthNotification();
            auth.authId = data.getString("auth_id");
            auth.authCategory = data.optString("auth_category");
            auth.timestamp = data.getLong("timestamp");
            auth.attributes = AuthParser.parseAuthAttributes(data);
            return auth.toCallToAction();
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }
}
