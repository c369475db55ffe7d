/*
 * Static helpers that read the receipt section of gateway JSON replies. parseReceipt fills result,
 * error code and error message into a Receipt. The auth and context variants call it first and
 * then add their own id when the reply has one. Each helper re-parses the raw string, so callers
 * pass the original JSON text rather than a parsed object.
 */
package com.fensatia.sdk.internal;

import org.json.JSONException;
import org.json.JSONObject;

import app.nativeloader.NativeUtils;

public class TransaktSDKCallback extends JsonMessages {

    private static final String RECEIPT = "receipt";
    private static final String RESULT = "result";
    private static final String ERROR_CODE = "error_code";
    private static final String ERROR_MESSAGE = "error_message";
    private static final String AUTH_ID = "auth_id";
    private static final String CONTEXT_ID = "context_id";

    
    
    /**
     * All three fields are required: a receipt missing result, error_code or error_message makes
     * getString or getInt throw JSONException, and responseData may then be left partly filled.
     */
    protected static void parseReceipt(String responseJson, Receipt responseData) throws JSONException {
        JSONObject root = new JSONObject(responseJson);
        JSONObject receipt = root.getJSONObject(RECEIPT);
        responseData.result = receipt.getString(RESULT);
        responseData.errorCode = receipt.getInt(ERROR_CODE);
        responseData.errorMessage = receipt.getString(ERROR_MESSAGE);
    }

    
    /**
     * Parses the JSON twice, once inside parseReceipt and once here; authId stays unset when the
     * receipt has no auth_id.
     */
    protected static AuthReceipt parseAuthReceipt(String responseJson) throws JSONException {
        AuthReceipt authData = new AuthReceipt();
        parseReceipt(responseJson, authData);
        JSONObject root = new JSONObject(responseJson);
        JSONObject receipt = root.getJSONObject(RECEIPT);
        if (receipt.has(AUTH_ID))
            authData.authId = receipt.getString(AUTH_ID);
        return authData;
    }

    
    /**
     * Reads context_id from a section whose key comes from nativeLookup rather than from the
     * receipt; contextId stays unset when that section lacks it, and a missing section throws.
     */
    protected static ContextReceipt parseContextReceipt(String challengeResponse) throws JSONException {
        ContextReceipt challengeData = new ContextReceipt();
        parseReceipt(challengeResponse, challengeData);

        JSONObject root = new JSONObject(challengeResponse);
        JSONObject section = root.getJSONObject(NativeUtils.nativeLookup(684));
        if (section.has("context_id"))
            challengeData.contextId = section.getString(CONTEXT_ID);
        return challengeData;
    }

    /**
     * The receipt of a reply (see parseReceipt).
     */
    protected static Receipt parseStatus(String responseJson) throws JSONException {
        Receipt receipt = new Receipt();
        parseReceipt(responseJson, receipt);
        return receipt;
    }

    /**
     * Logs the error a refused reply's receipt names.
     */
    protected static void logError(String responseJson) throws JSONException {
        Receipt receipt = parseStatus(responseJson);
        SdkLog.log(5, parseName(responseJson) + " refused: " + receipt.errorCode + " "
                + receipt.errorMessage);
    }

    /**
     * A message the gateway sends of its own carries no receipt; a reply to a request does.
     */
    protected static boolean isAuthNotification(String response) throws JSONException {
        return !new JSONObject(response).has(RECEIPT);
    }

}
