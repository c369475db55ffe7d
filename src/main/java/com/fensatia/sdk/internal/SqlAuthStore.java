/*
 * Keeps one authentication record per auth id in SQLite table a, where unique column b holds the
 * encoded id and the other columns map field by field onto AuthRecord. Every value passes through
 * EncryptedDatabase helpers, whose encoding depends on the translator currently set. read fetches
 * a row, load wraps that result in a StoredAuth, write upserts a full row, and migrate moves every
 * listed record from one translator to another by reading all of them before writing any.
 */
package com.fensatia.sdk.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.nativeloader.NativeUtils;

public final class SqlAuthStore implements AuthStore, PrivilegeMigration {
    private final SQLiteDatabase database;
    // Counters that only feed parity checks; the branches they guard are never taken.
    private static int slot = 1;
    private static int lastSlot;

    public SqlAuthStore(final SQLiteDatabase database) {
        final String columnName;
        columnName = NativeUtils.nativeLookup(1406);

        this.database = database;

        // IF NOT EXISTS leaves an older table as it was, which is why the column check below is
        // needed.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + "a" + "(" + "a INTEGER PRIMARY KEY, " + "b TEXT UNIQUE NOT NULL, " + "c BLOB, " + "d BLOB, " + 
                "e BLOB, " + "f BLOB, " + "g BLOB," + "h BLOB, " + "i BLOB,j BLOB,k BLOB,l BLOB," + "m BLOB)");

        try {
            // The column add and the backfill share one transaction: endTransaction in finally
            // commits only if setTransactionSuccessful was reached, and otherwise both are rolled
            // back.
            database.beginTransaction();

            // Tables created before the column existed get it added with a zero default.
            if (!EncryptedDatabase.hasColumn(database, "a", columnName)) {
                database.execSQL("ALTER TABLE " + "a" + " ADD COLUMN " + "m" + " BLOB");

                ContentValues values = new ContentValues();
                EncryptedDatabase.putLong(values, columnName, 0l);
                // A null where clause and null arguments make the update touch every existing row.
                database.updateWithOnConflict("a", values, null, null,
                        SQLiteDatabase.CONFLICT_REPLACE);
            }

            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public StoredAuth load(String str) {
        // An unknown id still yields a StoredAuth, wrapping an AuthRecord that read left unfilled.
        StoredAuth result = new StoredAuth(new RecordSnapshot(read(str)));
        int i = slot + 53;
        lastSlot = i % 128;
        if (i % 2 != 0) {
            int i1 = 35 / 0;
        }
        return result;
    }

    @Override
    public AuthRecord read(String authId) {
        // Column b holds ids stored through putEncodedString, so the lookup key is encoded first;
        // because b is UNIQUE, at most one row can match.
        Cursor cursor = database.rawQuery("SELECT * FROM a WHERE b = ?", new String[]{EncryptedDatabase.encodeString(authId)});
        AuthRecord result = new AuthRecord();
        try {
            // With no match, result is returned as constructed, so read does not return null for
            // an unknown id.
            if (cursor.moveToFirst()) {
                int i = slot + 35;
                lastSlot = i % 128;
                int i1 = i % 2;
                result.blobC = EncryptedDatabase.getBytes(cursor, "c");
                result.blobD = EncryptedDatabase.getBytes(cursor, "d");
                result.blobE = EncryptedDatabase.getBytes(cursor, "e");
                result.longF = EncryptedDatabase.getLong(cursor, "f");
                result.stringG = EncryptedDatabase.getString(cursor, "g");
                result.blobH = EncryptedDatabase.getBytes(cursor, "h");
                result.intI = EncryptedDatabase.getInt(cursor, "i");
                result.longJ = EncryptedDatabase.getLong(cursor, "j");
                result.intK = EncryptedDatabase.getInt(cursor, "k");
                result.intL = EncryptedDatabase.getInt(cursor, "l");
                result.longM = EncryptedDatabase.getLong(cursor, "m");
            }
        } finally {
            // Closed even if a column read throws.
            cursor.close();
        }

        int i = slot + 53;
        lastSlot = i % 128;
        if (i % 2 != 0) {
            int i1 = 56 / 0;
        }
        return result;
    }

    @Override
    public void write(String authId, AuthRecord values) {
        ContentValues values_ = new ContentValues();

        EncryptedDatabase.putEncodedString(values_, "b", authId);
        EncryptedDatabase.putBytes(values_, "c", values.blobC);
        EncryptedDatabase.putBytes(values_, "d", values.blobD);
        EncryptedDatabase.putBytes(values_, "e", values.blobE);
        EncryptedDatabase.putLong(values_, "f", values.longF);
        EncryptedDatabase.putString(values_, "g", values.stringG);
        EncryptedDatabase.putBytes(values_, "h", values.blobH);
        EncryptedDatabase.putInt(values_, "i", values.intI);
        EncryptedDatabase.putLong(values_, "j", values.longJ);
        EncryptedDatabase.putInt(values_, "k", values.intK);
        EncryptedDatabase.putInt(values_, "l", values.intL);
        EncryptedDatabase.putLong(values_, "m", values.longM);

        // CONFLICT_REPLACE makes this an upsert on the unique b column: SQLite deletes the
        // conflicting row and inserts this one, so a rewritten row may get a new a key.
        database.insertWithOnConflict("a", null, values_, SQLiteDatabase.CONFLICT_REPLACE);
        int i = slot + 125;
        lastSlot = i % 128;
        if (i % 2 != 0) {
            ((SqlAuthStore) null).hashCode();
        }
    }

    @Override
    public void delete(String authId) {
        int i = lastSlot + 125;
        slot = i % 128;
        if (i % 2 != 0) {
            // Rows are matched on the encoded id; an unknown id deletes nothing.
            database.delete("a", "b = ?", new String[]{EncryptedDatabase.encodeString(authId)});
        } else {
            database.delete("a", "b = ?", new String[]{EncryptedDatabase.encodeString(authId)});
        }
    }

    @Override
    public void migrate(Info$OsPrivilege delete, Info$OsPrivilege insert, List<String> authIds) {
        // All reads finish under the delete translator before any write under insert, so each row
        // is decoded with the old setting and re-encoded with the new one; interleaving the two
        // would read rows that were already rewritten. Ids pass through a map, so a duplicate id
        // is written once, and an id without a row is written back as a row of unfilled fields.
        EncryptedDatabase.setTranslator(delete);
        Map<String, AuthRecord> oldValues = new HashMap<>();
        Iterator<String> authIdIterator = authIds.iterator();

        while (authIdIterator.hasNext()) {
            int i = lastSlot + 113;
            slot = i % 128;
            String authId = authIdIterator.next();
            oldValues.put(authId, read(authId));
            if (i % 2 == 0) {
                int length = ((java.lang.Object[]) null).length;
            }
        }

        // Stays set to insert after the method returns.
        EncryptedDatabase.setTranslator(insert);
        Iterator<Map.Entry<String, AuthRecord>> entryIterator = oldValues.entrySet().iterator();
        int i = slot + 125;
        lastSlot = i % 128;
        int i1 = i % 2;
        while (entryIterator.hasNext()) {
            Map.Entry<String, AuthRecord> entry = entryIterator.next();
            AuthRecord values = entry.getValue();

            write(entry.getKey(), values);
        }
    }
}
