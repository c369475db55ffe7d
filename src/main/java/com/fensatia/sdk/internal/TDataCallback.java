package com.fensatia.sdk.internal;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

import app.nativeloader.NativeUtils;

/**
 * Builds the signup request and handles the signup response.
 */
public final class TDataCallback extends TransaktSDKCallback {

	/**
	 * Built once when the class loads; createSignupRequest only adds a credential when
	 * callback.isAtLeast accepts this requirement.
	 */
	private static final PinVersion CREDENTIAL_REQUIREMENT = new PinVersion(NativeUtils.nativeLookup(1489));

	/**
	 * Builds the signup request.
	 *
	 * @param callback used to check whether the credential may be sent
	 * @param sdk      signup code and optional credential
	 * @return the request type followed by the request JSON
	 * @throws PinnerException if a credential is given but not supported
	 */
	public static Vector createSignupRequest(PinVersion callback, TransaktSDK sdk) throws PinnerException {
		try {
			JSONObject signupPayload = new JSONObject();
			signupPayload.put("signup_code", sdk.signupCode);
			
			// A credential that is empty skips the support check, so a caller whose callback lacks
			// the requirement can still sign up with only the code.
			if (!TextUtil.isEmpty(sdk.credential)) {
				if (!callback.isAtLeast(CREDENTIAL_REQUIREMENT))
					throw new PinnerException();
				signupPayload.put("credential", sdk.credential);
			}
			
			JSONObject request = TransaktSDKCallback.envelope("signup", callback.toString(), "signup", signupPayload);
			// Receivers read by position: element 0 is the request type 16384 and element 1 is the
			// JSON text.
			Vector requestData = new Vector();
			requestData.addElement(16384);
			requestData.addElement(request.toString());
			return requestData;
		} catch (JSONException e) {
			throw new RuntimeException(e.toString());
		}
	}

	
	static void handleSignupResponse(ResponseListener handler, String callbackResponse) {
		try {
			// The body sits under the key named by the message's own "name" field. A missing or
			// malformed field raises JSONException, which is rethrown unchecked.
			JSONObject jso = new JSONObject(callbackResponse);
			JSONObject wrapper = jso.getJSONObject(jso.getString("name"));
			if (wrapper == null) {
				return;
			}
			// The receipt tells a refused signup (a wrong code) from a done one.
			handler.onSignupComplete(wrapper, parseStatus(callbackResponse));
		} catch (JSONException e) {
			throw new RuntimeException(e.toString());
		}
	}
}
