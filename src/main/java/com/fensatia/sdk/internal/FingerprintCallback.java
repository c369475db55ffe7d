/*
 * Builds the certificate-fingerprint request from a Transakt version. It also turns a success
 * receipt into a Transakt whose entries map each algorithm to its set of fingerprint strings, and
 * passes that to onFingerprints. A receipt that is not a success calls no handler method. Versions
 * below FINGERPRINT_ACTION get PinnerException.
 */
package com.fensatia.sdk.internal;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import strings.StringPool;

public final class FingerprintCallback extends TransaktSDKCallback {

	private static final PinVersion FINGERPRINT_ACTION = new PinVersion(StringPool.get(716));

	static void handleResponse(SuccessHandler handler, String result) {
		try {
			if (isSuccessReceipt(result)) {
				Transakt fingerprint = new Transakt();
				JSONObject json = new JSONObject(result);
				JSONObject jsonObjectV = json.getJSONObject(json.getString("name"));
				fingerprint.id = jsonObjectV.getString("version");
				// Without "fingerprint", entries keeps its default. A missing
				// "version" throws.
				JSONObject fingerprintO = jsonObjectV.optJSONObject("fingerprint");
				if (fingerprintO != null) {
					Map fingerprints = new HashMap();
					for (Iterator it = fingerprintO.keys(); it.hasNext();) {
						String algorithm = (String) it.next();
						// Every value under fingerprint must be an array, otherwise getJSONArray
						// throws and the JSONException is rethrown as a RuntimeException.
						JSONArray jsonArray = fingerprintO.getJSONArray(algorithm);
						Set set = new HashSet();
						// Collecting into a set drops repeated fingerprints within one algorithm's
						// array.
						for (int i = 0; i < jsonArray.length(); ++i) {
							set.add(jsonArray.getString(i));
						}
						fingerprints.put(algorithm, set);
					}
					fingerprint.entries = fingerprints;
				}
				handler.onFingerprints(fingerprint);

			}
		} catch (JSONException e) {
			throw new RuntimeException(e.toString());
		}
	}

	public static Vector createRequest(PinVersion serviceId, Transakt fingerprint) throws PinnerException {
		if (serviceId.isAtLeast(FINGERPRINT_ACTION)) {
			JSONObject json;
			try {
				json = new JSONObject();
				json.put("version", fingerprint.id);
				json = envelope("cert_fingerprint", serviceId.toString(), "cert_fingerprint", json);
			} catch (JSONException e) {
				throw new RuntimeException(e.toString());
			}
			Vector data = new Vector();
			// Same two-element shape as the context answer: the 0x4000 marker, then the JSON text.
			data.addElement(Integer.valueOf(0x4000));
			data.addElement(json.toString());
			return data;
		} else {
			throw new PinnerException();
		}
	}

}
