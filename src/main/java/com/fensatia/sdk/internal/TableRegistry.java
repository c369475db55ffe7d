/*
 * Hands out one RecordStore per table name from an app-private SQLite database. The first open of
 * a name creates a SqliteBlobStore, and later opens reuse it. reset drops an existing table and
 * evicts its store, and listTables reports the current tables. The inner ListenerRemover lets each
 * store evict itself or reach the registry's map. The cache lock is the TableRegistry class
 * object, so every registry instance shares it.
 */
package com.fensatia.sdk.internal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import strings.StringPool;

/**
 * Caches one RecordStore per table name over a single private database. Every cache access holds
 * the TableRegistry class lock.
 */
public class TableRegistry implements TimeStepper {
    private final SQLiteDatabase database;
    private final ListenerRemover listenerRemover = new ListenerRemover();
    final Map<String, RecordStore> values = new HashMap<>();

    static int counterA;
    static int counterB = 1;

    /**
     * Throws RecordStoreNotFoundException for a name that is not an existing table. The cache entry is
     * removed only after the DROP succeeds.
     */
    @Override
    public final void reset(String authId) throws RecordStoreException {
        List<String> tableNames = listTables();
        if (!Arrays.asList(tableNames.toArray(new String[tableNames.size()])).contains(authId)) {
            throw new RecordStoreNotFoundException(authId);
        }
        // Only reached for a name listTables just returned, so the drop targets a table that
        // existed at the check.
        database.execSQL("DROP TABLE IF EXISTS ".concat(String.valueOf(authId)));
        synchronized (TableRegistry.class) {
            values.remove(authId);
        }
    }

    @Override
    public final RecordStore open(String authId) throws RecordStoreException {
        int i = counterA + 117;
        counterB = i % 128;
        RecordStore table = getOrCreateTable(authId);
        if (i % 2 == 0) {
            int trap = 88 / 0;
        }
        return table;
    }

    private RecordStore getOrCreateTable(String authId) throws RecordStoreException {
        List<String> tableNames = listTables();
        Arrays.asList(tableNames.toArray(new String[tableNames.size()]));
        RecordStore table;
        // Lookup and insert share one lock, so two callers opening the same new name get the same
        // store instance.
        synchronized (TableRegistry.class) {
            table = values.get(authId);
            if (table == null) {
                // The store gets the remover so it can later take itself out of this cache.
                table = new SqliteBlobStore(database, authId, listenerRemover);
                values.put(authId, table);
            }
        }
        return table;
    }

    public TableRegistry(Context context) {
        // Opens or creates the database in private mode under a name from the string pool.
        database = context.openOrCreateDatabase(StringPool.get(20), Context.MODE_PRIVATE, null);
    }

    /**
     * Lets a table take itself out of the cache. If getName throws RecordStoreNotOpenException, the cache
     * is left as it was.
     */
    final class ListenerRemover {
        final void remove(RecordStore listener) {
            synchronized (TableRegistry.class) {
                try {
                    // Removes whatever is cached under the listener's current name, even if that
                    // entry is a different store instance.
                    values.remove(listener.getName());
                } catch (RecordStoreNotOpenException ignored) {
                }
            }
        }

        /**
         * The registry's open stores by name, for a store that registers itself again.
         */
        final Map<String, RecordStore> getStores() throws RecordStoreNotOpenException {
            if (!database.isOpen()) {
                throw new RecordStoreNotOpenException();
            }
            // The live map is returned, not a copy, so changes made through it alter the cache
            // directly.
            return values;
        }
    }

    public final List<String> listTables() {
        List<String> list = new ArrayList<>(1);

        // Returns user tables only, sorted by name, with Android's android_metadata table left
        // out.
        Cursor cursor = database.rawQuery(
                "SELECT name FROM sqlite_master WHERE type='table' AND name!='android_metadata' order by name",
                null);

        try {
            cursor.moveToFirst();

            // On an empty result, moveToFirst leaves the cursor after the last row, so the loop is
            // skipped and an empty list is returned.
            while (!cursor.isAfterLast()) {
                int i = counterA + 23;
                counterB = i % 128;
                int idx = cursor.getColumnIndex("name");
                list.add(cursor.getString(idx));
                cursor.moveToNext();

                int j = counterB + 85;
                counterA = j % 128;
            }
        } catch (Throwable th) {
            // Closes the cursor on any failure before rethrowing; the normal path closes it after
            // the loop.
            cursor.close();
            throw th;
        }

        cursor.close();

        int current = counterB;
        counterA = (current + 75) % 128;
        int k = current + 23;
        counterA = k % 128;
        if (k % 2 != 0) {
            int len = ((Object[]) null).length;
        }
        return list;
    }
}
