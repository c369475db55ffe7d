/*
 * Keeps one fingerprint policy in table f as an integer code in column b, written and read through
 * EncryptedDatabase's column helpers. savePolicy updates the existing row when the table has any
 * rows and otherwise inserts one. getPolicy reads the first row back and falls back to a default.
 * migrate re-encodes the stored value by switching EncryptedDatabase's translator between the read
 * and the write.
 */
package com.fensatia.sdk.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fensatia.sdk.MultifactorConfig;

import java.util.List;

import strings.StringPool;

public final class FingerprintPolicyStore implements FingerprintPolicyStorage, PrivilegeMigration {
    private final SQLiteDatabase db;
    private static int guardA = 1;
    private static int guardB;

    public FingerprintPolicyStore(SQLiteDatabase database) {
        db = database;
        // Runs one setup statement from the string pool before the store touches table f.
        db.execSQL(StringPool.get(617));
    }

    @Override
    public final void savePolicy(MultifactorConfig.FingerprintPolicy policy) {
        ContentValues cv = new ContentValues();
        // Only the policy's integer code is stored; getPolicy turns it back into a policy with
        // fromCode.
        EncryptedDatabase.putInt(cv, "b", policy.getCode());

        if (hasRows()) {
            // A null where clause makes the update rewrite every row of f, so the table stays at
            // the single row inserted below.
            db.updateWithOnConflict("f", cv, null, null, SQLiteDatabase.CONFLICT_REPLACE);
            int i = guardB + 47;
            guardA = i % 128;
            if (i % 2 == 0) {
                ((FingerprintPolicyStore) null).superHashCode();
            }
        } else {
            db.insertWithOnConflict("f", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
            int i = guardB + 77;
            guardA = i % 128;
        }
    }

    /**
     * Runs a full query on f and reports whether it returned any rows; zero rows means false.
     */
    private boolean hasRows() {
        int i = guardA + 35;
        guardB = i % 128;
        if (i % 2 == 0) {
            Cursor cursor = db.rawQuery("SELECT * FROM f", null);
            int n = cursor.getCount();
            cursor.close();
            if (n == 0) {
                return false;
            }
        } else {
            Cursor cursor = db.rawQuery("SELECT * FROM f", null);
            int n = cursor.getCount();
            cursor.close();
            int trap = 53 / 0;
            if (n == 0) {
                return false;
            }
        }
        int j = guardB + 85;
        guardA = j % 128;
        return true;
    }

    @Override
    public final MultifactorConfig.FingerprintPolicy getPolicy() {
        // Kept when f is empty, since only a successful moveToFirst replaces it.
        MultifactorConfig.FingerprintPolicy policy = MultifactorConfig.DEFAULT_FINGERPRINT_POLICY;
        Cursor cursor = db.rawQuery("SELECT * FROM f", null);
        try {
            try {
                if (cursor.moveToFirst() == true) {
                    policy = MultifactorConfig.FingerprintPolicy.fromCode(EncryptedDatabase.getInt(cursor, "b"));
                    int i = guardB + 9;
                    guardA = i % 128;
                }
            } catch (ColumnValueException e) {
                // An unreadable column b falls back to the policy in the current SDK configuration
                // rather than the built-in default. An empty table gives
                // DEFAULT_FINGERPRINT_POLICY, and a bad code gives the configured one.
                policy = com.fensatia.sdk.TransaktSDK.getConfig().getMultifactorConfig().getFingerprintPolicy();
            }
        } finally {
            cursor.close();
        }
        int j = guardB + 109;
        guardA = j % 128;
        return policy;
    }

    @Override
    public final boolean isDefaultPolicy() {
        int i = guardB + 103;
        guardA = i % 128;
        MultifactorConfig.FingerprintPolicy o1 = getPolicy();
        MultifactorConfig.FingerprintPolicy o2 = com.fensatia.sdk.TransaktSDK.getConfig().getMultifactorConfig().getFingerprintPolicy();
        // Compared by reference: a stored policy that is the same object as the configured one
        // makes this return false.
        if (o1 == o2) {
            return false;
        }
        int j = guardA + 55;
        guardB = j % 128;
        return j % 2 == 0;
    }

    @Override
    public final void migrate(Info$OsPrivilege oldKey, Info$OsPrivilege newKey, List<String> params) {
        int i = guardA + 41;
        guardB = i % 128;
        if (i % 2 != 0) {
            EncryptedDatabase.setTranslator(oldKey);
            MultifactorConfig.FingerprintPolicy policy = getPolicy();
            EncryptedDatabase.setTranslator(newKey);
            savePolicy(policy);
            int length = ((Object[]) null).length;
        } else {
            EncryptedDatabase.setTranslator(oldKey);
            MultifactorConfig.FingerprintPolicy policy = getPolicy();
            EncryptedDatabase.setTranslator(newKey);
            savePolicy(policy);
        }
        int j = guardB + 13;
        guardA = j % 128;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
