package com.fensatia.sdk.internal;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

import app.nativeloader.u;

/** 
 * Builds push detail messages.
 */
public final class PushDetails extends JsonMessages {

    /** 
     * Builds a message holding a JSON string with the required push detail elements.
     * 
     * @param callback object that contains required values
     * 
     * @return vector with the message type followed by the JSON string with push details
     */
    public static Vector buildPushDetails(PushRegistration callback) {
        
        //payload with push details
        try {
            JSONObject element = new JSONObject();
            // org.json removes a key when it is put with null, so null callback fields are left
            // out rather than sent as null.
            element.put(u.a(1096), callback.identity);
            element.put("push", callback.push);
            element.put("app_id", callback.appId);
            JSONObject envelope = JsonMessages.envelope("push_details", "1", "data", element);
            Vector pushSessionDetails = new Vector();
            // Order matters: the message type comes first as a boxed Integer, then the JSON text.
            pushSessionDetails.addElement(13568);
            pushSessionDetails.addElement(envelope.toString());
            return pushSessionDetails;
        }
        catch (JSONException e) {
            // Only the exception's text is kept; the cause is not attached.
            throw new RuntimeException(e.toString());
        }
    }
}
