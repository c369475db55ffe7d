/*
 * Keeps string entries, keyed by group and name, in table d of an SQLite database. Column b holds
 * the encoded group, c the encoded name and d the value written through
 * EncryptedDatabase.putString. Each lookup selects a group's rows by its encoded form, so callers
 * pass plain strings and get decoded strings back. Encoding and decoding go through static
 * EncryptedDatabase calls. migrate changes how values are encoded by calling
 * EncryptedDatabase.setTranslator between its reads and its writes.
 */
package com.fensatia.sdk.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.nativeloader.u;

/**
 * Entries database implemented using the Android SDK {@link android.database.sqlite.SQLiteDatabase} class.
 */
public final class EntryDatabase implements EntryStorage, PrivilegeMigration {
    // Counters that select the alternative branches below
    private static int lastIndex = 0;
    private static int index = 1;
    /**
     * Handle supplied by the caller and used for every query; this class never closes it.
     */
    private final SQLiteDatabase database;

    public EntryDatabase(final SQLiteDatabase database) {
        this.database = database;
        final String sql = u.a(1120);
        // Runs once per instance, before any method reads or writes table d.
        database.execSQL(sql);
    }

    /**
     * Collects the decoded c column of every row in the group. The HashSet drops repeated names,
     * and a group with no rows gives an empty set.
     */
    @Override
    public final Set<String> getNames(final String group) {
        final Cursor query = this.database.rawQuery("SELECT * FROM d WHERE b = ?", new String[] { EncryptedDatabase.encodeString(group) });
        final HashSet<String> set = new HashSet<String>();
        try {
            while (query.moveToNext()) {
                set.add(EncryptedDatabase.getDecodedString(query, "c"));
                final int n = EntryDatabase.index + 89;
                EntryDatabase.lastIndex = n % 128;
            }
        }
        finally {
            query.close();
        }
        final int n = EntryDatabase.lastIndex + 105;
        EntryDatabase.index = n % 128;
        return set;
    }

    /**
     * Returns the names in the group whose d value cannot be decoded. A successful getString
     * reaches continue and skips the add, while a ColumnValueException falls through to set.add,
     * so readable rows never appear here.
     */
    @Override
    public final Set<String> getUnreadableNames(final String group) {
        final HashSet<String> set = new HashSet<String>();
        final Cursor query = this.database.rawQuery("SELECT * FROM d WHERE b = ?", new String[] { EncryptedDatabase.encodeString(group) });
        try {
            while (query.moveToNext()) {
                final int n = EntryDatabase.index + 41;
                EntryDatabase.lastIndex = n % 128;
                final String name = EncryptedDatabase.getDecodedString(query, "c");
                try {
                    EncryptedDatabase.getString(query, "d");
                    if (n % 2 != 0) {
                        throw new NullPointerException();
                    }
                    continue;
                }
                catch (final ColumnValueException exception) {
                    // only names whose value cannot be decoded are collected
                }
                set.add(name);
            }
        }
        catch (final Throwable exception) {
            // A failure inside the loop closes the cursor before the exception is rethrown. If
            // close also fails, that error is attached as suppressed, so the first exception is
            // still the one that propagates.
            if (query != null) {
                try {
                    query.close();
                    final int n = EntryDatabase.lastIndex + 63;
                    EntryDatabase.index = n % 128;
                }
                catch (final Throwable closeException) {
                    exception.addSuppressed(closeException);
                }
            }
            throw exception;
        }
        // On the normal path the cursor is closed only after the whole result set has been read.
        if (query != null) {
            query.close();
        }
        return set;
    }

    /**
     * Returns the distinct decoded values of the group. A value that fails to decode is logged at
     * level 6 and left out, so a group holding only unreadable rows gives an empty set rather than
     * an error.
     */
    @Override
    public final Set<String> getValues(final String group) {
        final Cursor query = this.database.rawQuery("SELECT * FROM d WHERE b = ?", new String[] { EncryptedDatabase.encodeString(group) });
        final HashSet<String> set = new HashSet<String>();
        int index = EntryDatabase.lastIndex + 31;
        EntryDatabase.index = index % 128;
        try {
            while (query.moveToNext()) {
                index = EntryDatabase.lastIndex + 21;
                EntryDatabase.index = index % 128;
                try {
                    set.add(EncryptedDatabase.getString(query, "d"));
                }
                catch (ColumnValueException exception) {
                    SdkLog.log(6, exception.getMessage());
                }
            }
        }
        finally {
            query.close();
        }
        return set;
    }

    /**
     * Group and name are stored encoded and the value through putString. Conflict algorithm 5 is
     * SQLiteDatabase.CONFLICT_REPLACE, so a row that collides with an existing one under the
     * table's constraints replaces it instead of failing.
     */
    @Override
    public final void put(final String group, final String name, final String value) {
        final ContentValues contentValues = new ContentValues();
        EncryptedDatabase.putEncodedString(contentValues, "b", group);
        EncryptedDatabase.putEncodedString(contentValues, "c", name);
        EncryptedDatabase.putString(contentValues, "d", value);
        this.database.insertWithOnConflict("d", null, contentValues, 5);
        final int index = EntryDatabase.lastIndex + 123;
        EntryDatabase.index = index % 128;
        if (index % 2 == 0) {
            throw new ArithmeticException("/ by zero");
        }
    }

    @Override
    public final void remove(final String group, final String name) {
        final int lastIndex = EntryDatabase.index + 21;
        EntryDatabase.lastIndex = lastIndex % 128;
        if (lastIndex % 2 != 0) {
            final String[] args = new String[4];
            args[1] = EncryptedDatabase.encodeString(name);
            args[0] = EncryptedDatabase.encodeString(group);
            this.database.delete("d", "c = ? AND b = ?", args);
        }
        else {
            // Arguments are bound in placeholder order, name for c and then group for b. Both are
            // encoded exactly as put stored them, so only the matching row is deleted.
            this.database.delete("d", "c = ? AND b = ?", new String[] { EncryptedDatabase.encodeString(name), EncryptedDatabase.encodeString(group) });
        }
        final int index = EntryDatabase.lastIndex + 65;
        EntryDatabase.index = index % 128;
    }

    /**
     * Deletes every row of the group, whatever its name; a group with no rows deletes nothing.
     */
    @Override
    public final void removeGroup(final String group) {
        final int index = EntryDatabase.index + 19;
        EntryDatabase.lastIndex = index % 128;
        this.database.delete("d", "b = ?", new String[] { EncryptedDatabase.encodeString(group) });
    }

    /**
     * Re-encodes the stored values of the listed groups from oldKey to newKey, keeping each
     * entry's group and name.
     */
    @Override
    public final void migrate(final Info$OsPrivilege oldKey, final Info$OsPrivilege newKey, final List<String> groups) {
        // Every group is read and deleted under oldKey before the translator changes. The decode
        // in drainEntries and the encode in put both go through the same static EncryptedDatabase
        // calls, so reads and writes cannot interleave under different keys.
        EncryptedDatabase.setTranslator(oldKey);
        final HashMap<String, List<EntryStore.Entry>> hashMap = new HashMap<String, List<EntryStore.Entry>>();
        for (final String group : groups) {
            // Rows whose value fails to decode under oldKey stay in the table in their old
            // encoding and are not rewritten.
            hashMap.put(group, this.drainEntries(group));
        }
        // From here on, put encodes with newKey. Each drained entry is then written back under its
        // original group and name.
        EncryptedDatabase.setTranslator(newKey);
        final Iterator<Map.Entry<String, List<EntryStore.Entry>>> iterator = hashMap.entrySet().iterator();
        while (iterator.hasNext()) {
            final int index = EntryDatabase.lastIndex + 49;
            EntryDatabase.index = index % 128;
            final Map.Entry<String, List<EntryStore.Entry>> entry = iterator.next();
            final Iterator<EntryStore.Entry> entries = entry.getValue().iterator();
            while (entries.hasNext()) {
                final int n = EntryDatabase.lastIndex + 73;
                EntryDatabase.index = n % 128;
                final EntryStore.Entry item = entries.next();
                put(entry.getKey(), item.name, item.value);
                if (n % 2 == 0) {
                    throw new ArithmeticException("/ by zero");
                }
            }
        }
        final int lastIndex = EntryDatabase.index + 39;
        EntryDatabase.lastIndex = lastIndex % 128;
        if (lastIndex % 2 != 0) {
            throw new NullPointerException();
        }
    }

    /**
     * Each row is deleted while the cursor is still open. A row whose value fails to decode is
     * logged at level 6, kept in the table and not returned.
     */
    private List<EntryStore.Entry> drainEntries(final String s) {
        final Cursor query = this.database.rawQuery("SELECT * FROM d WHERE b = ?", new String[] { EncryptedDatabase.encodeString(s) });
        final ArrayList<EntryStore.Entry> list = new ArrayList<EntryStore.Entry>();
        final int index = EntryDatabase.index + 1;
        EntryDatabase.lastIndex = index % 128;
        try {
            while (query.moveToNext()) {
                final String name = EncryptedDatabase.getDecodedString(query, "c");
                try {
                    list.add(new EntryStore.Entry(name, EncryptedDatabase.getString(query, "d")));
                }
                catch (final ColumnValueException exception) {
                    SdkLog.log(6, exception.getMessage());
                    continue;
                }
                // Group and name are encoded again so that they match the stored b and c columns,
                // which removes exactly the row just read.
                this.database.delete("d", "c = ? AND b = ?", new String[] { EncryptedDatabase.encodeString(name), EncryptedDatabase.encodeString(s) });
            }
        }
        finally {
            query.close();
        }
        return list;
    }
}
