/*
 * Builds the trust-token request and parses its reply. createToken adds the scope only when it is
 * non-empty and the version is at least the native-lookup minimum, else throws PinnerException,
 * and returns a Vector holding the integer 16384 then the JSON envelope text. parseToken passes
 * token and optional scope to the handler on a success receipt, or a filled ResponseError
 * otherwise; JSON errors become RuntimeException.
 */
package com.fensatia.sdk.internal;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

import app.nativeloader.NativeUtils;

public final class TrustTokenRequest extends TransaktSDKCallback {
    private static final PinVersion scopeResource = new PinVersion(NativeUtils.nativeLookup(529));

    public static Vector createToken(PinVersion sub, String scope) throws PinnerException {
        JSONObject payload = new JSONObject();
        try {
            if (!TextUtil.isEmpty(scope)) {
                if (!sub.isAtLeast(scopeResource)) {
                    throw new PinnerException();
                }
                payload.put("scope", scope);
            }
        }
        catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
        JSONObject request = TransaktSDKCallback.envelope("trust_token", sub.toString(), "trust_token", payload);
        Vector vector = new Vector();
        vector.addElement(16384);
        vector.addElement(request.toString());
        return vector;
    }

    static void parseToken(ResponseListener handler, String response) {
        try {
            if (isSuccessReceipt(response)) {
                JSONObject JSONResponse = new JSONObject(response);
                // The token object sits under the key named by the response's own "name" field,
                // not a fixed key.
                JSONObject trustToken = JSONResponse.getJSONObject(JSONResponse.getString("name"));
                RegisterResponse trustTokenEntity = new RegisterResponse(trustToken.getString("token"),
                        trustToken.optString("scope"));
                handler.onResult(trustTokenEntity);
            } else {
                ResponseError error = new ResponseError();
                parseReceipt(response, error);
                handler.onError(error);
            }
        }
        catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }

}
