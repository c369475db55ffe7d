package com.fensatia.sdk.internal;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

import app.nativeloader.NativeUtils;

public final class LocationPermissionCallback extends TransaktSDKCallback {
    /**
     * Wraps params.value in a forward_sync message and returns the code 16384 followed by the JSON
     * text. A JSONException is rethrown unchecked.
     */
    public static Vector forwardSync(final PinVersion ctx, final SyncParams params) {
        try {
            final JSONObject auth = new JSONObject().put(NativeUtils.nativeLookup(1337), params.value);

            final JSONObject message = TransaktSDKCallback.envelope("forward_sync", ctx.toString(), "forward_sync", auth);
            Vector vector = new Vector();
            vector.addElement(16384);
            vector.addElement(message.toString());
            return vector;
        } catch (final JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }
}
