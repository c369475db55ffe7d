/*
 * Opens the app's private SQLite database and converts typed values to and from column values.
 * Most put methods turn a value into bytes, big-endian for numbers, and run them through the
 * shared translator's encode before storing. The matching get methods read the blob, decode it
 * through the same translator, and rebuild the value. The EncodedString methods instead store
 * plain Base64 text and skip the translator. Swapping the translator changes every later read and
 * write, so data must be read back with the translator that wrote it.
 */
package com.fensatia.sdk.internal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import app.nativeloader.u;

/**
 * Handles the database requests.
 */
public final class EncryptedDatabase {

    /**
     * Shared by every encrypt and decrypt call and replaced through setTranslator.
     */
    private static Info$OsPrivilege translator = new Button(new byte[]{});

    public static SQLiteDatabase openDatabase(Context context) {
        // MODE_PRIVATE limits the file to this app, and the database is created if it does not yet
        // exist.
        SQLiteDatabase database = context.openOrCreateDatabase(u.a(463), Context.MODE_PRIVATE, null);

        if (database != null) {
            // VACUUM rebuilds the database file to reclaim free pages, and it runs on every call
            // to this method.
            database.execSQL("VACUUM");
        }

        return database;
    }

    public static void setTranslator(Info$OsPrivilege translator) {
        EncryptedDatabase.translator = translator;
    }

    public static Info$OsPrivilege getTranslator() {
        return translator;
    }

    public static boolean hasColumn(SQLiteDatabase database, String table, String columnName) {
        final Cursor cursor = database.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            while (cursor.moveToNext()) {
                if (columnName.equals(cursor.getString(cursor.getColumnIndex("name")))) {
                    return true;
                }
            }
        } finally {
            cursor.close();
        }
        return false;
    }

    /**
     * Synchronized so encode calls on the shared translator do not overlap. Any exception from the
     * translator is rethrown as ColumnValueException carrying the original exception's text.
     */
    private static synchronized byte[] encrypt(byte[] bytes) {
        try {
            return translator.encode(bytes);
        } catch (Exception e) {
            throw new ColumnValueException("Translator encoding error: " + e.toString());
        }
    }

    /**
     * Flag 0 is Base64.DEFAULT, and the translator is not involved.
     */
    public static String encodeString(String str) {
        return Base64.encodeToString(str.getBytes(), 0);
    }

    private static synchronized byte[] decrypt(byte[] bytes) {
        try {
            return translator.decode(bytes);
        } catch (Exception e) {
            throw new ColumnValueException("Translator decoding error: " + e.toString());
        }
    }

    public static byte[] getBytes(Cursor cursor, String columnName) {
        // Reads the raw blob by column name and returns the bytes the translator decodes from it.
        return decrypt(cursor.getBlob(cursor.getColumnIndex(columnName)));
    }

    public static String getString(Cursor cursor, String columnName) {
        // Use the platform's default charset
        return new String(getBytes(cursor, columnName));
    }

    public static boolean getBoolean(Cursor cursor, String columnName) {
        byte[] bytes = getBytes(cursor, columnName);
        // Any non-zero first byte counts as true. An empty decoded array throws
        // ArrayIndexOutOfBoundsException.
        return bytes[0] != 0;
    }

    public static long getLong(Cursor cursor, String columnName) {
        // Rebuilds the big-endian value written by putLong. bytes[0] is left unmasked because it
        // becomes the top byte, which carries the sign.
        byte[] bytes = getBytes(cursor, columnName);
        //bytes[i] & 0xFF will (in java) promote bytes[i] to an (32-bit) int.
        //the lowest 8 bits of that int will be our original byte, the rest will be 0
        return ((long) bytes[0] << 56) + ((long) (bytes[1] & 0xFF) << 48) + ((long) (bytes[2] & 0xFF) << 40) + ((long) (bytes[3] & 0xFF) << 32) + ((long) (bytes[4] & 0xFF) << 24) + ((long) (bytes[5] & 0xFF) << 16)
                + ((long) (bytes[6] & 0xFF) << 8) + (bytes[7] & 0xFF);
    }

    /**
     * For example, putInt(258) stores {0, 0, 1, 2}, and here (1 << 8) + 2 gives 258 back.
     */
    public static int getInt(Cursor cursor, String columnName) {
        byte[] bytes = getBytes(cursor, columnName);
        //bytes[i] & 0xFF will (in java) promote bytes[i] to an (32-bit) int.
        //the lowest 8 bits of that int will be our original byte, the rest will be 0
        return (bytes[0] << 24) + ((bytes[1] & 0xFF) << 16) + ((bytes[2] & 0xFF) << 8) + (bytes[3] & 0xFF);
    }

    public static byte getByte(Cursor cursor, String columnName) {
        return getBytes(cursor, columnName)[0];
    }

    /**
     * Reads text written by putEncodedString, which is only Base64 and never passes through the
     * translator.
     */
    public static String getDecodedString(Cursor cursor, String columnName) {
        // Use the platform's default charset
        return new String(Base64.decode(cursor.getString(cursor.getColumnIndex(columnName)), 0));
    }

    public static void putBytes(ContentValues values, String columnName, byte[] bytes) {
        values.put(columnName, encrypt(bytes));
    }

    /**
     * Encoding here and decoding in getString both use the platform default charset, so the text
     * round-trips only where that default is the same.
     */
    public static void putString(ContentValues values, String columnName, String str) {
        // Use the platform's default charset
        values.put(columnName, encrypt(str.getBytes()));
    }

    public static void putBoolean(ContentValues values, String columnName, boolean value) {
        values.put(columnName, encrypt(new byte[] {(byte) (value ? 1 : 0)}));
    }

    public static void putLong(ContentValues values, String columnName, long value) {
        // Writes the eight bytes most significant first, which is the order getLong reads them in.
        values.put(columnName, encrypt(new byte[] {(byte) (value >>> 56), (byte) (value >>> 48), (byte) (value >>> 40), (byte) (value >>> 32), (byte) (value >>> 24), (byte) (value >>> 16),
                (byte) (value >>> 8), (byte) value}));
    }

    public static void putInt(ContentValues values, String columnName, int value) {
        values.put(columnName, encrypt(new byte[] {(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value}));
    }

    public static void putByte(ContentValues values, String columnName, byte value) {
        values.put(columnName, encrypt(new byte[] {value}));
    }

    /**
     * Stored as Base64 text rather than as an encrypted blob, so it must be read with
     * getDecodedString, not getString.
     */
    public static void putEncodedString(ContentValues values, String columnName, String str) {
        // Use the platform's default charset
        values.put(columnName, Base64.encodeToString(str.getBytes(), 0));
    }
}
