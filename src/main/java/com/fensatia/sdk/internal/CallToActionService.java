package com.fensatia.sdk.internal;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

import app.nativeloader.u;

public final class CallToActionService extends TransaktSDKCallback {
    private static final AppPinCallback STORE_CALLBACK = new AppPinCallback(u.a(561));

    public static Vector buildMessage(AppPinCallback clientIdentifier, CertificateStoreReference storeReference,
                                      MessageLogger logger) throws CertificatePinnerCallback {
        if (!clientIdentifier.matches(STORE_CALLBACK)) {
            throw new CertificatePinnerCallback();
        }

        try {
            JSONObject device = new JSONObject();

            device.put("store_certificate_id", storeReference.storeCertificateId);
            device.put("alias", storeReference.values);

            JSONObject response = TransaktSDKCallback.getChallenge(
                    "store_certificate_status", clientIdentifier.toString(), "store_certificate_status", device, logger);

            Vector messageToServer = new Vector();
            messageToServer.addElement(0x4000);
            messageToServer.addElement(response.toString());
            return messageToServer;
        } catch (JSONException jsonE) {
            throw new RuntimeException(jsonE.toString());
        }
    }

    static void values(RemoteCallback remoteCallback, String message) {
        try {
            if (TransaktSDKCallback.getChallenge(message)) {
                JSONObject response = new JSONObject(message);
                JSONObject command = response.getJSONObject(response.getString("name"));
                command.getString("store_certificate_id");
                command.getString("alias");

                remoteCallback.getCategory();
            }
        } catch (JSONException jsonE) {
            throw new RuntimeException(jsonE.toString());
        }
    }
}
