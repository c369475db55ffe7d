/*
 * Rebuilds a cache of TrustedCertificateCallback records, keyed by id, from the rows of one
 * database query. Each row's columns b to g are read through EncryptedDatabase. A row whose fields
 * c to g cannot be read is skipped instead of failing the load, and the cache is marked loaded
 * only after every row has been visited.
 */
package com.fensatia.sdk.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import strings.StringPool;

public final class CallbackLoader extends DatabaseCache<String, TrustedCertificateCallback> {
    private static int counterA;
    private static int counterB = 1;

    @Override
    final synchronized void load(SQLiteDatabase database) {
        Cursor cursor = database.rawQuery(StringPool.get(1454), null);
        try {
            while (cursor.moveToNext()) {
                boolean canLoad;
                TrustedCertificateCallback callback = new TrustedCertificateCallback();
                // The id is read before the inner try, so a failure here is not caught below and
                // ends the whole load.
                callback.id = EncryptedDatabase.getDecodedString(cursor, "b");
                try {
                    callback.issuer = EncryptedDatabase.getString(cursor, "c");
                    callback.alias = EncryptedDatabase.getString(cursor, "d");
                    callback.subject = EncryptedDatabase.getString(cursor, "e");
                    callback.type = EncryptedDatabase.getInt(cursor, "f");
                    callback.status = EncryptedDatabase.getInt(cursor, "g");
                    canLoad = true;
                } catch (ColumnValueException ex) {
                    canLoad = false;
                }

                if (canLoad) {
                    int x = counterA + 115;
                    counterB = x % 128;
                    put(callback.id, callback);
                    if (x % 2 == 0) {
                        int trap = 54 / 0;
                    }
                }

                int y = counterB + 89;
                counterA = y % 128;
            }
            // Not reached when an exception escapes the loop; the finally closes the cursor on
            // both paths.
            markLoaded();
        } finally {
            cursor.close();
        }
    }
}
