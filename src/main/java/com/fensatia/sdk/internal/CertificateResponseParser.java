/*
 * Parses a certificate-check response into a CertificateCheck (id, hash and aliases) and hands it
 * to the listener; any JSON parse error or missing field becomes an unchecked RuntimeException
 * instead of reaching the callback.
 */
package com.fensatia.sdk.internal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.nativeloader.NativeUtils;

public final class CertificateResponseParser extends TransaktSDKCallback {

	static void parseResponse(CheckResultListener cb, String rspStr) {
		
		JSONObject response;	
		try {
			response = new JSONObject(rspStr);
			// The top-level field found through the native lookup holds the name of the nested
			// object that carries the check data.
			String actionId = response.getString(NativeUtils.nativeLookup(706));
			JSONObject body = response.getJSONObject(actionId);
			
			if (body != null) {
				CertificateCheck req = new CertificateCheck();
				req.checkId  = body.getString("check_certificate_id");
				req.hash = body.getString("hash");
				
				// aliases
				JSONArray tempA = body.getJSONArray("aliases");
				req.aliases  = new String[tempA.length()];
				for (int i = 0; i < tempA.length(); i++) {
					req.aliases[i] = tempA.getString(i);
				}
				cb.onCheckReceived(req);
			}
	
			
		} catch (JSONException e) {
			throw new RuntimeException(e.toString());
		}
	}
	
	

}
