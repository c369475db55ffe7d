/*
 * Builds the store_certificate_status request for a stored certificate reference and handles the
 * server's reply. Requests throw PinnerException when the client identifier is not at least the
 * version held by STORE_CALLBACK. A reply calls the listener only when it is a success receipt
 * whose named object has both fields.
 */
package com.fensatia.sdk.internal;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

import app.nativeloader.u;

public final class CallToActionService extends TransaktSDKCallback {
    private static final PinVersion STORE_CALLBACK = new PinVersion(u.a(561));

    public static Vector buildMessage(PinVersion clientIdentifier, CertificateStoreReference storeReference,
                                      ResultStatus logger) throws PinnerException {
        if (!clientIdentifier.isAtLeast(STORE_CALLBACK)) {
            throw new PinnerException();
        }

        try {
            JSONObject device = new JSONObject();

            device.put("store_certificate_id", storeReference.storeCertificateId);
            // The reference's values field is sent as the alias.
            device.put("alias", storeReference.values);

            // Unlike the plain envelope used for otp requests, statusEnvelope also takes the
            // logger.
            JSONObject response = TransaktSDKCallback.statusEnvelope(
                    "store_certificate_status", clientIdentifier.toString(), "store_certificate_status", device, logger);

            Vector messageToServer = new Vector();
            messageToServer.addElement(0x4000);
            messageToServer.addElement(response.toString());
            return messageToServer;
        } catch (JSONException jsonE) {
            throw new RuntimeException(jsonE.toString());
        }
    }

    static void values(CheckResultListener remoteCallback, String message) {
        try {
            // Anything other than a success receipt returns without calling the listener.
            if (TransaktSDKCallback.isSuccessReceipt(message)) {
                JSONObject response = new JSONObject(message);
                JSONObject command = response.getJSONObject(response.getString("name"));
                // A reply missing either field throws JSONException, rethrown as RuntimeException,
                // before the listener is called.
                command.getString("store_certificate_id");
                command.getString("alias");

                remoteCallback.onStatusReceived();
            }
        } catch (JSONException jsonE) {
            throw new RuntimeException(jsonE.toString());
        }
    }
}
