package com.fensatia.sdk.internal;

import java.security.SecureRandom;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * The database key: 32 random bytes, kept sealed with the given privilege in the "database"
 * keystore.
 */
public final class DatabaseKeyProvider {
    private static final String KEYSTORE = "database";
    private static final String ALIAS = "key";

    private final KeystorePreferences store;
    private final Info$OsPrivilege privilege;

    public SecretKey key;

    public DatabaseKeyProvider(KeystorePreferences store, Info$OsPrivilege privilege) {
        this.store = store;
        this.privilege = privilege;
    }

    /**
     * @return The stored key, or null when there is none or it cannot be unsealed.
     */
    public SecretKey load() {
        byte[] sealed = store.read(KEYSTORE, ALIAS);
        if (sealed == null) {
            return null;
        }
        try {
            return new SecretKeySpec(privilege.decode(sealed), "AES");
        } catch (Exception e) {
            UserNotificationServiceCallback.log(6, "Database key unreadable");
            return null;
        }
    }

    public SecretKey create() throws Exception {
        byte[] bytes = new byte[32];
        new SecureRandom().nextBytes(bytes);
        store.write(KEYSTORE, ALIAS, privilege.encode(bytes));
        return new SecretKeySpec(bytes, "AES");
    }
}
