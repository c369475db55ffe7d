package com.fensatia.sdk.internal;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the device report message of the service manager's session. The keys the handshake
 * also sends are named as there.
 */
final class DeviceReportEncoder extends JsonMessages {

    /**
     * Returns the event 13568 followed by the JSON text of a "device_info" message.
     */
    static Vector values(DeviceReport report) {
        try {
            JSONObject data = new JSONObject();
            data.put("app_type", report.values);
            data.put("app_version", report.category);
            data.put("app_id", report.listValues);
            data.put("app_version_code", report.valueData);
            data.put("app_name", report.authId);
            data.put("sdk_version", report.multifactorInfo);
            data.put("app_language", report.id);
            data.put("device_make", report.challenge);
            data.put("device_model", report.text);
            data.put("os_type", report.authInfo);
            data.put("os_version", report.title);
            data.put("os_privilege", report.integrityStatus);
            data.put("os_risks", report.riskFlags);
            data.put("app_multifactor", report.multifactor);
            Vector message = new Vector();
            message.addElement(13568);
            message.addElement(JsonMessages.envelope("device_info", "1", "data", data).toString());
            return message;
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }
}
