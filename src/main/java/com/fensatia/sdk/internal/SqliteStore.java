/*
 * Stores byte arrays keyed by an auth id in SQLite table h, where column b holds the encoded id
 * and column c the bytes. The constructor runs setup SQL from the string table, so each new
 * instance executes it before any other call. put stores the id through putEncodedString, while
 * get and remove both match on EncryptedDatabase.encodeString of the id. get returns the bytes of
 * the first matching row.
 */
package com.fensatia.sdk.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import strings.StringTable;

public final class SqliteStore implements BlobStore
{
   private static int opCounter;
   private static int opCounterAlt;
    private final SQLiteDatabase database;
    static
    {
        SqliteStore.opCounter = 1;
        SqliteStore.opCounterAlt = 0;
    }

    public SqliteStore(final SQLiteDatabase database) {
        this.database = database;
        // Runs on every construction, so the setup statement executes once for each store built on
        // the database.
        this.database.execSQL(StringTable.lookup(420));
    }

    @Override
    public final void put(final byte[] challenge, final String authId) {
        final ContentValues contentValues = new ContentValues();
        EncryptedDatabase.putEncodedString(contentValues, "b", authId);
        EncryptedDatabase.putBytes(contentValues, "c", challenge);
        // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE, so a row that breaks a
        // uniqueness constraint is deleted and replaced by this one instead of failing.
        this.database.insertWithOnConflict("h", null, contentValues, 5);
        final int n = SqliteStore.opCounterAlt + 35;
        SqliteStore.opCounter = n % 128;
        if ((n % 2 == 0 ? 1 : 0) != 1) {
            return;
        }
        try {
            final int n2 = 13 / 0;
        }
        catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public final byte[] get(final String s) {
        try {
            final SQLiteDatabase database = this.database;
            byte[] array = null;
            // Looks up by EncryptedDatabase.encodeString(s), not by s itself. Only the first matching row is
            // read, and null is returned when none matches.
            final Cursor cursor = database.rawQuery("SELECT * FROM h WHERE b = ?", new String[] { String.valueOf(EncryptedDatabase.encodeString(s)) });
            try {
                if (cursor.moveToFirst()) {
                    final int n = SqliteStore.opCounter + 37;
                    SqliteStore.opCounterAlt = n % 128;
                    if (n % 2 == 0) {
                        array = EncryptedDatabase.getBytes(cursor, "c");
                    }
                    else {
                        array = EncryptedDatabase.getBytes(cursor, "c");
                        final int length = ((java.lang.Object[])null).length;
                    }
                }
            }
            finally {
                // Closed in finally, so the cursor is released even when reading column c throws.
                cursor.close();
            }
            final int n2 = SqliteStore.opCounterAlt + 75;
            SqliteStore.opCounter = n2 % 128;
            final int n3 = n2 % 2;
            return array;
        }
        catch (Throwable cause) {
            // Rethrows the original throwable unchanged, checked or not, instead of wrapping it.
            throw rethrow(cause);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
        // The unchecked cast to T lets a checked exception leave without a throws clause; the
        // RuntimeException return type is never produced and only lets callers write throw
        // rethrow(...).
        throw (T)t;
    }

    @Override
    public final void remove(final String s) {
        final int n = SqliteStore.opCounter + 105;
        SqliteStore.opCounterAlt = n % 128;
        if ((n % 2 != 0 ? 17 : 65) != 65) {
            // Deletes by EncryptedDatabase.encodeString(s), the same key form that get queries with.
            this.database.delete("h", "b = ? ", new String[] { EncryptedDatabase.encodeString(s) });
        }
        else {
            this.database.delete("h", "b = ? ", new String[] { EncryptedDatabase.encodeString(s) });
        }
        final int n2 = SqliteStore.opCounterAlt + 49;
        SqliteStore.opCounter = n2 % 128;
        if ((n2 % 2 == 0 ? 18 : 41) != 18) {
            return;
        }
        try {
            final int length = ((java.lang.Object[])null).length;
        }
        catch (Throwable e) {
            throw e;
        }
    }
}
