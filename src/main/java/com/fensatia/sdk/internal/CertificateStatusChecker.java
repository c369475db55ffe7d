package com.fensatia.sdk.internal;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.nativeloader.NativeUtils;

/**
 * Builds certificate-status requests and reads their responses.
 */
public final class CertificateStatusChecker extends TransaktSDKCallback {

	private final static PinVersion checkKey = 
			new PinVersion(NativeUtils.nativeLookup(1959));

	public static Vector buildRequest(PinVersion key, CertificateCheck cd, 
			ResultStatus config) throws PinnerException {
		
		// Only a key matching checkKey may build a request; any other key throws
		// PinnerException.
		if (!key.isAtLeast(checkKey))
			throw new PinnerException();
		
		try {
			//Construct the payload
			JSONObject payload = new JSONObject();
			payload.put("check_certificate_id", cd.checkId);
			// Aliases and signed data are added only for status code 0; otherwise the payload carries
			// just the check id.
			if (config.code == 0) {
				JSONArray array = new JSONArray();
				String[] aliases = cd.aliases;
				for (int i = 0; i < aliases.length; i++) {
					array.put(aliases[i]);
				}
				payload.put("aliases", array);
				
				array = new JSONArray();
		    		    
			    for (int i = 0; i < cd.signedData.length; i++) {
			    	array.put(cd.signedData[i]);
			    }
			    
				payload.put("signed_data", array);
			}
			
			JSONObject request  =envelope("check_certificate_status", key.toString(), "check_certificate_status", payload);
			// event code followed by the JSON request
			Vector ev = new Vector();
			// Event code 16384 goes first, then the JSON text.
			ev.addElement(16384);
			ev.addElement(request.toString());			
			return ev;

		} catch (JSONException e) {
			// JSON errors become unchecked RuntimeExceptions carrying the message text.
			throw new RuntimeException(e.toString());
		}
		
	}

	static void handleResponse(CheckResultListener cb, String response) {
		try {
			// Responses that are not successes are ignored, and the listener is not called.
			if (TransaktSDKCallback.isSuccessReceipt(response)) {
				JSONObject jsonResponse = new JSONObject(response);
				// The body is stored under the key named by the response's "name" field.
				JSONObject body = jsonResponse.getJSONObject(jsonResponse.getString("name"));
				
				// throws if the response carries no check id
				body.getString("check_certificate_id");
				cb.onStatusReceived();
			}
			
		} catch (JSONException e) {
			throw new RuntimeException(e.toString());
		}
		
	}
	
}
