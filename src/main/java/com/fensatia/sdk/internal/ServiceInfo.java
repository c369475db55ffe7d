/*
 * Builds and parses service_info JSON messages. buildMessage puts an entry's id into a data
 * object, wraps it with JsonMessages.envelope and returns it next to a numeric tag. parse reads a
 * response into a new TrustedCertificateCallback and hands it to the MessageHandler. JSON errors
 * from either method are rethrown as RuntimeException carrying only the error text.
 */
package com.fensatia.sdk.internal;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

import app.nativeloader.NativeUtils;

public final class ServiceInfo extends JsonMessages {
    /**
     * Wraps the entry's id in a "service_info" version "1" message. Returns a Vector
     * holding the integer 13568 followed by the JSON text.
     */
    public static Vector buildMessage(TrustedCertificateCallback trustedCertificateCallback) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(NativeUtils.nativeLookup(13), trustedCertificateCallback.id);
            JSONObject message = JsonMessages.envelope("service_info", "1", "data", jSONObject);
            Vector vector = new Vector();
            vector.addElement(Integer.valueOf(13568));
            vector.addElement(message.toString());
            return vector;
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }

    static void parse(MessageHandler getdescriptor, String str) {
        try {
            // A null from parseResponse means no handler call is made. Otherwise every key read
            // below is required, and a missing key or a port that is not an integer throws.
            JSONObject response = parseResponse(str);
            if (response != null) {
                TrustedCertificateCallback trustedCertificateCallback = new TrustedCertificateCallback();
                // Response keys go into differently named members: version into issuer, name into
                // alias, hostname into subject, port into type, and esocket_protocol_version into
                // status.
                trustedCertificateCallback.id = response.getString("id");
                trustedCertificateCallback.issuer = response.getString("version");
                JSONObject jSONObject = response.getJSONObject("info");
                trustedCertificateCallback.alias = jSONObject.getString("name");
                trustedCertificateCallback.subject = jSONObject.getString("hostname");
                trustedCertificateCallback.type = jSONObject.getInt("port");
                trustedCertificateCallback.status = jSONObject.getInt("esocket_protocol_version");
                getdescriptor.getAuthId(trustedCertificateCallback);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }
}
