package com.fensatia.sdk.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Column codec of the SDK's SQLite tables. Keys are kept as Base64 text, the same under every
 * privilege, so a row is found by its encoded key; values are sealed with the SDK database's
 * current key (SdkDatabase.currentKey), which usePrivilege switches for a migration.
 */
public final class DbUtils {
    private DbUtils() {
    }

    public static void usePrivilege(Info$OsPrivilege privilege) {
        SdkDatabase.setKey(privilege);
    }

    public static boolean hasColumn(SQLiteDatabase database, String table, String column) {
        try (Cursor cursor = database.rawQuery("SELECT * FROM " + table + " LIMIT 0", null)) {
            return cursor.getColumnIndex(column) >= 0;
        }
    }

    public static String encodeKey(String key) {
        return Base64.encodeToString(key.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static void putKey(ContentValues values, String column, String key) {
        values.put(column, encodeKey(key));
    }

    public static String readKey(Cursor cursor, String column) {
        return new String(Base64.decode(cursor.getString(cursor.getColumnIndexOrThrow(column)), Base64.NO_WRAP),
                StandardCharsets.UTF_8);
    }

    /**
     * Null is stored as NULL.
     */
    public static void putBlob(ContentValues values, String column, byte[] value) {
        if (value == null) {
            values.putNull(column);
            return;
        }
        try {
            values.put(column, SdkDatabase.currentKey().encode(value));
        } catch (Exception e) {
            throw new ColumnValueException(column + ": " + e.getMessage());
        }
    }

    /**
     * @return The unsealed value, or null for NULL.
     * @throws ColumnValueException when the value cannot be unsealed with the current key.
     */
    public static byte[] readBlob(Cursor cursor, String column) {
        byte[] sealed = cursor.getBlob(cursor.getColumnIndexOrThrow(column));
        if (sealed == null) {
            return null;
        }
        try {
            return SdkDatabase.currentKey().decode(sealed);
        } catch (Exception e) {
            throw new ColumnValueException(column + ": " + e.getMessage());
        }
    }

    public static void putValue(ContentValues values, String column, String value) {
        putBlob(values, column, value == null ? null : value.getBytes(StandardCharsets.UTF_8));
    }

    public static String readValue(Cursor cursor, String column) {
        byte[] value = readBlob(cursor, column);
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    public static void putInt(ContentValues values, String column, int value) {
        putValue(values, column, String.valueOf(value));
    }

    public static int readInt(Cursor cursor, String column) {
        return (int) readLong(cursor, column);
    }

    public static void putLong(ContentValues values, String column, long value) {
        putValue(values, column, String.valueOf(value));
    }

    public static long readLong(Cursor cursor, String column) {
        String value = readValue(cursor, column);
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new ColumnValueException(column + ": " + value);
        }
    }
}
