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
            CallToActionSpec callToAction = new CallToActionSpec();
            callToAction.id = data.getString("auth_id");
            callToAction.key = callToAction.id;
            callToAction.categoryName = data.optString("auth_category");
            callToAction.timestamp = data.getLong("timestamp");
            callToAction.content = AuthParser.parseAuthAttributes(data);
            return callToAction;
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }
}
