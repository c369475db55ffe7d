/*
 * Stores one session string per key in SQLite table g, with column b holding the encoded key and c
 * the value, using EncryptedDatabase helpers. The constructor runs a looked-up SQL statement on
 * the database before the store is used, and write, read and delete all match rows on the encoded
 * key.
 */
package com.fensatia.sdk.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.nativeloader.NativeUtils;

public final class SqlSessionStore implements SessionStore {
    private final SQLiteDatabase database;
    // Counters that only feed parity checks; the branches they guard are never taken.
    private static int slot;
    private static int lastSlot = 1;

    public SqlSessionStore(final SQLiteDatabase database) {
        this.database = database;
        database.execSQL(NativeUtils.nativeLookup(1394));
    }

    @Override
    public void write(String type, SessionEntry session) {
        ContentValues values = new ContentValues();

        EncryptedDatabase.putEncodedString(values, "b", type);
        EncryptedDatabase.putString(values, "c", session.value);

        // CONFLICT_REPLACE resolves a constraint conflict by deleting the clashing row and
        // inserting this one.
        database.insertWithOnConflict("g", null, values, SQLiteDatabase.CONFLICT_REPLACE);

        int i = slot + 87;
        lastSlot = i % 128;
        int i1 = i % 2;
    }

    @Override
    public SessionEntry read(String id) {
        // Stays null when no row matches, so callers must handle null; only the first matching row
        // is read.
        SessionEntry encodedSession = null;
        Cursor c = database.rawQuery(
                "SELECT * FROM g WHERE b = ?", new String[]{EncryptedDatabase.encodeString(id)});
        try {
            if (c.moveToFirst()) {
                encodedSession = new SessionEntry(EncryptedDatabase.getString(c, "c"));
                int i = slot + 125;
                lastSlot = i % 128;
                int i1 = i % 2;
            }
        } finally {
            // Closed even when reading column c throws.
            c.close();
        }
        int i = slot + 1;
        lastSlot = i % 128;
        int i1 = i % 2;

        return encodedSession;
    }

    @Override
    public void delete(String authId) {
        int i = slot + 3;
        lastSlot = i % 128;
        if (i % 2 == 0) {
            String[] args = new String[1];
            args[1] = EncryptedDatabase.encodeString(authId);
            database.delete("g", "b = ?", args);
        } else {
            // Deletes rows whose b equals the encoded id; for an unknown id, no rows match.
            database.delete("g", "b = ?", new String[]{EncryptedDatabase.encodeString(authId)});
        }
    }
}
