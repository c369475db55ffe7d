package com.fensatia.sdk.internal;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

import app.nativeloader.NativeUtils;

public final class ServiceInfo extends markAllAsUnread {
    /**
     * Wraps the callback's getAuthId in a "service_info" version "1" message. Returns a Vector
     * holding the integer 13568 followed by the JSON text.
     */
    public static Vector buildMessage(TrustedCertificateCallback trustedCertificateCallback) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(NativeUtils.nativeLookup(13), trustedCertificateCallback.getAuthId);
            JSONObject message = markAllAsUnread.values("service_info", "1", "data", jSONObject);
            Vector vector = new Vector();
            vector.addElement(Integer.valueOf(13568));
            vector.addElement(message.toString());
            return vector;
        } catch (JSONException e) {
            // Rethrown unchecked with only the exception text, so the original stack trace is not
            // kept.
            throw new RuntimeException(e.toString());
        }
    }

    /**
     * A null parse result is ignored. Every field is read before getdescriptor is called, so a
     * missing field throws and no partial callback is delivered.
     */
    static void parse(getDescriptor getdescriptor, String str) {
        try {
            JSONObject response = AppMultifactor(str);
            if (response != null) {
                TrustedCertificateCallback trustedCertificateCallback = new TrustedCertificateCallback();
                trustedCertificateCallback.getAuthId = response.getString("id");
                trustedCertificateCallback.values = response.getString("version");
                JSONObject jSONObject = response.getJSONObject("info");
                trustedCertificateCallback.AppMultifactor = jSONObject.getString("name");
                trustedCertificateCallback.valueOf = jSONObject.getString("hostname");
                trustedCertificateCallback.getChallenge = jSONObject.getInt("port");
                trustedCertificateCallback.getText = jSONObject.getInt("esocket_protocol_version");
                getdescriptor.getAuthId(trustedCertificateCallback);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }
}
