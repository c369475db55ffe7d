/*
 * Turns a JSON object whose values are JSON objects into a map of maps of strings.
 */
package com.fensatia.sdk.internal;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class PingCallback extends TransaktSDKCallback {
    static Map<String, Map<String, String>> parseQueries(JSONObject object) throws JSONException {
        HashMap result = new HashMap();
        // A null object yields an empty map instead of an error.
        if (object == null) {
            return result;
        }
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Each top-level value must itself be an object, or getJSONObject throws
            // JSONException. For example, {"a":{"x":"1"}} becomes a map from a to a map from x to
            // 1.
            JSONObject inner = object.getJSONObject(key);
            Iterator<String> innerKeys = inner.keys();
            HashMap fields = new HashMap();
            while (innerKeys.hasNext()) {
                String field = innerKeys.next();
                fields.put(field, inner.getString(field));
            }
            result.put(key, fields);
        }
        return result;
    }
}
