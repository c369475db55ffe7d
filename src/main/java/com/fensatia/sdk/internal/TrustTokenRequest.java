package com.fensatia.sdk.internal;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

import app.nativeloader.NativeUtils;

public final class TrustTokenRequest extends TransaktSDKCallback {
    private static final AppPinCallback scopeResource = new AppPinCallback(NativeUtils.nativeLookup(529));

    public static Vector createToken(AppPinCallback sub, String scope) throws CertificatePinnerCallback {
        JSONObject payload = new JSONObject();
        try {
            if (!StringChecks.isEmpty(scope)) {
                if (!sub.contains(scopeResource)) {
                    throw new CertificatePinnerCallback();
                }
                payload.put("scope", scope);
            }
        }
        catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
        JSONObject request = TransaktSDKCallback.buildRequest("trust_token", sub.toString(), "trust_token", payload);
        Vector vector = new Vector();
        vector.addElement(16384);
        vector.addElement(request.toString());
        return vector;
    }

    static void parseToken(ResponseHandler handler, String response) {
        try {
            if (isSuccessResponse(response)) {
                JSONObject JSONResponse = new JSONObject(response);
                JSONObject trustToken = JSONResponse.getJSONObject(JSONResponse.getString("name"));
                TrustToken trustTokenEntity = new TrustToken();
                trustTokenEntity.token = trustToken.getString("token");
                trustTokenEntity.scope = trustToken.optString("scope");
                handler.onResult(trustTokenEntity);
            } else {
                ResponseError error = new ResponseError();
                parseError(response, error);
                handler.onError(error);
            }
        }
        catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }

}
