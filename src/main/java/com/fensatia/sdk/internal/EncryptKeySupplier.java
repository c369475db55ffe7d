package com.fensatia.sdk.internal;

import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The key secure data is sealed with: the service key the gateway provisions at signup (its kid
 * and AES key, which ResponseHandler.onSignupComplete keeps), of the first registered service that
 * holds one; its content keys are wrapped under it with the cipher.
 */
final class EncryptKeySupplier {
    private final DatabaseServiceStore stores;
    private final AesGcmCipher cipher;

    EncryptKeySupplier(DatabaseServiceStore stores, AesGcmCipher cipher) {
        this.stores = stores;
        this.cipher = cipher;
    }

    /** The service key, or null while no registered service holds one. */
    WrapSettings settings() {
        for (String serviceId : stores.getServiceCache().serviceIds()) {
            byte[] key = stores.getKeyPairs().get(serviceId, "service_key");
            if (key != null) {
                try {
                    JSONObject json = new JSONObject(new String(key));
                    return new WrapSettings(new SecretKeySpec(android.util.Base64.decode(json.getString("key"),
                            android.util.Base64.NO_WRAP), "AES"), json.getString("kid"));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }

    KeySelector selector(WrapSettings settings) {
        return new KeySelector(settings, cipher);
    }
}
