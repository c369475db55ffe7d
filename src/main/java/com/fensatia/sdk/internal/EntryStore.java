/*
 * Stores string pairs in SQLite table e, keyed by an encoded name in column b with its value in
 * column c. read, write and delete each run one statement on that encoded name, so encodeString
 * and putEncodedString must produce the same form for rows to match. migrate reads the listed
 * names under one translator and writes them back under another. Unlike CallbackRepository, there
 * is no cache and no synchronization.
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

public final class EntryStore implements KeyValueStore, PrivilegeMigration {
    // Counters that drive the opaque branch checks in the methods below.
    private static int flowSeed = 1;
    private static int flowState = 0;
    private final SQLiteDatabase db;

    public EntryStore(SQLiteDatabase db) {
        this.db = db;
        db.execSQL(NativeUtils.nativeLookup(1815));
    }

    @Override
    public final String read(String str) {
        // Only the first matching row is used; when no row matches, the result is null.
        Cursor rawQuery = this.db.rawQuery("SELECT * FROM e WHERE b = ?", new String[]{EncryptedDatabase.encodeString(str)});
        try {
            if (!rawQuery.moveToFirst()) {
                flowState = (flowSeed + 115) % 128;
                return null;
            }
            flowSeed = (flowState + 19) % 128;
            String value = EncryptedDatabase.getString(rawQuery, "c");
            return value;
        } finally {
            // Closes the cursor on both the null and the value path.
            rawQuery.close();
        }
    }

    @Override
    public final void write(String str, String str2) {
        ContentValues contentValues = new ContentValues();
        EncryptedDatabase.putEncodedString(contentValues, "b", str);
        EncryptedDatabase.putString(contentValues, "c", str2);
        // Conflict algorithm 5 (CONFLICT_REPLACE) overwrites the value of an existing name; the
        // row id is not checked, so a failed insert goes unreported.
        this.db.insertWithOnConflict("e", null, contentValues, 5);
        int i = (flowState + 85) % 128;
        flowSeed = i;
        if (!(i % 2 == 0)) {
            return;
        }
        int length = ((Object[]) null).length;
    }

    @Override
    public final void delete(String str) {
        // Deleting a name that is not present affects no rows and does not throw.
        int i = (flowState + 113) % 128;
        flowSeed = i;
        if (!(i % 2 == 0)) {
            this.db.delete("e", "b = ?", new String[]{EncryptedDatabase.encodeString(str)});
            return;
        }
        SQLiteDatabase database = this.db;
        String[] strArr = new String[1];
        strArr[1] = EncryptedDatabase.encodeString(str);
        database.delete("e", "b = ?", strArr);
    }

    @Override
    public final void migrate(Info$OsPrivilege fromPrivilege, Info$OsPrivilege toPrivilege, List<String> list) {
        EncryptedDatabase.setTranslator(fromPrivilege);
        // Values are gathered before the translator switches, so every read decodes under
        // fromPrivilege; names whose read gives null are skipped.
        HashMap hashMap = new HashMap();
        for (String str : list) {
            int i = flowSeed + 105;
            flowState = i % 128;
            if (i % 2 != 0) {
                String value = read(str);
                int i1 = 97 / 0;
                if (value == null) {
                    continue;
                }
            } else if (read(str) == null) {
                continue;
            }
            flowState = (flowSeed + 59) % 128;
            // Reads the name a second time to get the value to keep.
            hashMap.put(str, read(str));
        }
        // Writes replace each row by name, now encoded under toPrivilege, which stays set after
        // return.
        EncryptedDatabase.setTranslator(toPrivilege);
        Iterator it = hashMap.entrySet().iterator();
        flowSeed = (flowState + 111) % 128;
        while (it.hasNext()) {
            int i4 = flowSeed + 87;
            flowState = i4 % 128;
            Map.Entry entry = (Map.Entry) it.next();
            write((String) entry.getKey(), (String) entry.getValue());
            if (i4 % 2 != 0) {
                int i5 = 33 / 0;
            }
        }
    }

    /**
     * A name and its value, as read from a group.
     */
    static final class Entry {
        /**
         * Both fields are set once in the constructor.
         */
        final String name;
        final String value;

        Entry(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
