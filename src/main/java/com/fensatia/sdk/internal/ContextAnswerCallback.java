/*
 * Handles the context-answer exchange in both directions. handleResponse reports a success receipt
 * to the handler as authenticated and a non-success receipt as failed. createAnswer builds the
 * outgoing answer: the context id and, when the result code is 0, signed result tokens from
 * signResults. The answer is wrapped by statusEnvelope and returned as a two-element Vector of the
 * integer 0x4000 and the JSON text. Service versions below CONTEXT_ACTION are refused with
 * PinnerException.
 */
package com.fensatia.sdk.internal;

import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

import strings.StringPool;

public final class ContextAnswerCallback extends TransaktSDKCallback {

	private static final PinVersion CONTEXT_ACTION = new PinVersion(StringPool.get(16));
	private static final PinVersion SIGNED_DATA_ACTION = new PinVersion("1.6");

	static void handleResponse(SuccessHandler handler, String result) {
		try {
			if (isSuccessReceipt(result)) {
				// The payload object sits under the key that the receipt's own top-level name
				// field gives.
				JSONObject json = new JSONObject(result);
				// throws a JSONException when the answer carries no context id
				json.getJSONObject(json.getString("name")).getString("context_id");
				handler.onAuthenticated();
			} else {
				logError(result);
				handler.onFailed();
			}
		} catch (JSONException e) {
			throw new RuntimeException(e.toString());
		}
	}

	public static Vector createAnswer(PinVersion serviceId, SignContext context, ResultStatus result) throws PinnerException {
		if (serviceId.isAtLeast(CONTEXT_ACTION)) {
			JSONObject json;
			try {
				json = new JSONObject();
				json.put("context_id", context.contextId);
				if (result.code == 0) {
					// From SIGNED_DATA_ACTION on, handset and gateway results are signed
					// separately, and putOpt leaves out a field whose signResults value is null
					// because it had no entries.
					if (serviceId.isAtLeast(SIGNED_DATA_ACTION)) {
						json.putOpt("signed_data_handset", signResults(context, context.handsetResults));
						json.putOpt("signed_data_sg", signResults(context, context.gatewayResults));
					} else {
						json.put("signed_data", signResults(context, context.handsetResults));
					}
				}
				json = statusEnvelope("context_answer", serviceId.toString(), "context_answer", json, result);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			Vector data = new Vector();
			data.addElement(Integer.valueOf(0x4000));
			data.addElement(json.toString());
			return data;
		} else {
			throw new PinnerException();
		}
	}

	private static String signResults(SignContext context, Map<String, SignContext.ResultEntry> actionEntries)
			throws JSONException {
		JSONObject results = new JSONObject();
		// A null map counts as no entries, and then no token is built.
		if (actionEntries != null) {
			for (Iterator it = actionEntries.keySet().iterator(); it.hasNext();) {
				String algorithm = (String) it.next();
				SignContext.ResultEntry resultEntry = actionEntries.get(algorithm);
				JSONObject entry = new JSONObject();
				// An empty result string omits the result field, while a non-empty one must parse
				// as a JSON object or a JSONException is thrown.
				if (!resultEntry.result.isEmpty()) {
					entry.put("result", new JSONObject(resultEntry.result));
				}
				JSONObject status = new JSONObject();
				status.put("code", resultEntry.status.code);
				status.putOpt("message", resultEntry.status.message);
				entry.put("status", status);
				results.put(algorithm, entry);
			}
		}
		if (results.length() == 0) {
			return null;
		} else {
			// header.body.signature, each part encoded with the dots removed
			JSONObject header = new JSONObject(context.header);
			// The header is copied from context.header with kid set to the subject id.
			header.put("kid", context.subjectId);
			String substring = TextEncoder.encode(header.toString().getBytes()).replace(".", "");
			JSONObject entry = new JSONObject();
			entry.put("context_id", context.contextId);
			entry.put("subject_id", context.subjectId);
			entry.put("tsg_timestamp", context.tsgTimestamp);
			entry.put("sdk_timestamp", context.sdkTimestamp);
			entry.put("results", results);
			String body = TextEncoder.encode(entry.toString().getBytes()).replace(".", "");
			String sig;
			try {
				sig = TextEncoder.encode(
						context.signer.sign(new StringBuilder().append(substring).append(".").append(body)
								.toString().getBytes())).replace(".", "");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			return new StringBuilder().append(substring).append(".").append(body).append(".").append(sig).toString();
		}
	}

}
