/*
 * Converts between service lists and JSON messages. buildRequest turns a ServicesPayload into a
 * registered_services_status envelope packed in a Vector. parseServices reads a response's
 * services array back into TrustedCertificateCallback entries and hands them to the
 * MessageHandler. Both methods carry each entry's issuer under the JSON key "version", so a
 * request and a parsed response map the same fields. Any JSONException becomes an unchecked
 * RuntimeException that carries only the exception's text.
 */
package com.fensatia.sdk.internal;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.nativeloader.NativeUtils;

public final class CallToActionServiceCallback extends JsonMessages {

    public static Vector buildRequest(ServicesPayload data) {
        try {
            JSONObject servicesObj = new JSONObject();
            JSONArray servicesArray = new JSONArray();

            // data.services must be non-null; an empty array produces "services": [].
            for (int i = 0; i < data.services.length; i++) {
                JSONObject serviceObject = new JSONObject();
                serviceObject.put("id", data.services[i].id);
                serviceObject.put("version", data.services[i].issuer);
                servicesArray.put(serviceObject);
            }

            servicesObj.put("services", servicesArray);

            JSONObject jsonObject = JsonMessages.envelope("registered_services_status", "1", "data", servicesObj);

            // The Vector holds two elements in a fixed order: the Integer 0x3500, then the
            // envelope's JSON text.
            Vector msg = new Vector();
            msg.addElement(new Integer(0x3500));
            msg.addElement(jsonObject.toString());

            return msg;
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }

    static void parseServices(MessageHandler listener, String message) {
        String objectKey = NativeUtils.nativeLookup(853);
        try {

            JSONObject payload = JsonMessages.parseResponse(message);

            // When parseResponse returns null, the listener is not called for this message.
            if (payload != null) {

                ServicesPayload result = new ServicesPayload();

                JSONArray services = payload.getJSONArray("services");

                TrustedCertificateCallback[] serviceEntries = new TrustedCertificateCallback[services.length()];

                for (int i = 0; i < services.length(); i++) {
                    JSONObject serviceObj = services.getJSONObject(i);
                    serviceEntries[i] = new TrustedCertificateCallback();
                    serviceEntries[i].id = serviceObj.getString("id");
                    serviceEntries[i].issuer = serviceObj.getString("version");
                    // The details object is optional; without it, alias, subject, type and status
                    // are not set here. When it is present, all four keys must exist or
                    // getString/getInt throws.
                    if (serviceObj.has(objectKey)) {
                        JSONObject details = serviceObj.getJSONObject(objectKey);
                        serviceEntries[i].alias = details.getString("name");
                        serviceEntries[i].subject = details.getString("hostname");
                        serviceEntries[i].type = details.getInt("port");
                        serviceEntries[i].status = details.getInt("esocket_protocol_version");
                    }
                }

                result.services = serviceEntries;

                listener.onServicesResult(result);


            }
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }
}
