package com.fensatia.sdk.internal;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the push auth message of the service manager's session: a service's push auth as it came,
 * its service id and sealed payload.
 */
final class PushAuthEncoder extends JsonMessages {

    /**
     * Returns the event 13568 followed by the JSON text of a "push_auth" message.
     */
    static Vector values(CallToActionRecord message) {
        try {
            JSONObject data = new JSONObject();
            data.put("service_id", message.serviceId);
            data.put("payload", message.payload);
            Vector vector = new Vector();
            vector.addElement(13568);
            vector.addElement(JsonMessages.envelope("push_auth", "1", "data", data).toString());
            return vector;
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }
}
