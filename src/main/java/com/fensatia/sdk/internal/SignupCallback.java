/*
 * Builds the certificate-generation request that carries a CSR, and handles its success receipt.
 * buildCertificate checks the lifecycle state's version, puts the CSR id, the alias and, when the
 * key pair status code is 0, the CSR into JSON, and wraps them with the inherited status envelope.
 * handleSuccess checks the receipt and notifies the listener.
 */
package com.fensatia.sdk.internal;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

import app.nativeloader.NativeUtils;

public final class SignupCallback extends TransaktSDKCallback {

    /**
     * Minimum lifecycle version that the state must reach for this request.
     */
    private static final PinVersion signupType = new PinVersion(NativeUtils.nativeLookup(2002));

    /**
     * Throws PinnerException before building anything if the lifecycle state lacks signup
     * support. Otherwise returns [16384, request JSON].
     */
    public static Vector buildCertificate(PinVersion lifecycleState, CertificateRequest certificateIDs, ResultStatus keypairType) throws PinnerException {

        if (!lifecycleState.isAtLeast(signupType)) {
            throw new PinnerException();
        }

        Vector csrBytes = new Vector();
        String csrRequest;

        try {
            JSONObject params = new JSONObject();
            String eventType = "generate_certificate";

            params.put("create_csr_id", certificateIDs.csrId);
            params.put("alias", certificateIDs.alias);

            // The CSR is sent only with status code 0; a failure sends just the id and alias.
            if (keypairType.code == 0) {
                params.put("csr", certificateIDs.csr);
            }

            String requestType = "generate_certificate";
            // The status envelope is also given keypairType, unlike the plain envelope used for
            // the handshake.
            JSONObject payload = statusEnvelope(requestType, lifecycleState.toString(),
                    eventType, params, keypairType);

            int eventID = 16384;
            csrRequest = payload.toString();

            csrBytes.addElement(eventID);
            csrBytes.addElement(csrRequest);
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }

        return csrBytes;
    }

    /**
     * Only a success receipt triggers onCertificateGenerated; any other receipt returns without
     * calling the listener.
     */
    static void handleSuccess(ResponseListener certificateCallback, String responseData) {
        try {
            if (isSuccessReceipt(responseData)) {
                JSONObject jsonRoot = new JSONObject(responseData);
                JSONObject jsonName = jsonRoot.getJSONObject(jsonRoot.getString("name"));

                // Both values are read only to require that they are present: a missing one throws
                // JSONException, which is rethrown as RuntimeException, and the listener is not
                // called.
                jsonName.getString("create_csr_id");
                jsonName.getString("alias");

                certificateCallback.onCertificateGenerated();
            }
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }
}
