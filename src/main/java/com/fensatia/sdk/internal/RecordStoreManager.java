package com.fensatia.sdk.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's record stores, in one SQLite database: the table record_stores names each store and
 * the id its next record gets; each store keeps its records in a table of its own. A store is
 * open from openRecordStore until as many close calls; an open store cannot be deleted.
 */
public final class RecordStoreManager {
    private final SQLiteDatabase database;
    private final Map<String, Store> open = new HashMap<>();

    public RecordStoreManager(SQLiteDatabase database) {
        this.database = database;
        database.execSQL("CREATE TABLE IF NOT EXISTS record_stores (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "name TEXT UNIQUE NOT NULL, next_id INTEGER NOT NULL)");
    }

    /**
     * The names of the stores, in alphabetical order.
     */
    public synchronized List<String> listRecordStores() {
        List<String> names = new ArrayList<>();
        try (Cursor cursor = database.rawQuery("SELECT name FROM record_stores ORDER BY name", null)) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        }
        return names;
    }

    /**
     * Opens the named store, creating it when there is none.
     */
    public synchronized RecordStore openRecordStore(String name) throws RecordStoreException {
        Store store = open.get(name);
        if (store == null) {
            long id = storeId(name);
            if (id < 0) {
                ContentValues row = new ContentValues();
                row.put("name", name);
                row.put("next_id", 1);
                id = database.insert("record_stores", null, row);
                if (id < 0) {
                    throw new RecordStoreException("Cannot create record store " + name);
                }
                database.execSQL("CREATE TABLE IF NOT EXISTS " + table(id) + " (id INTEGER PRIMARY KEY, data BLOB)");
            }
            store = new Store(name, id);
            open.put(name, store);
        }
        store.openCount++;
        return store;
    }

    public synchronized void deleteRecordStore(String name) throws RecordStoreException {
        if (open.containsKey(name)) {
            throw new RecordStoreException("Record store " + name + " is open");
        }
        long id = storeId(name);
        if (id < 0) {
            throw new RecordStoreNotFoundException(name);
        }
        database.execSQL("DROP TABLE IF EXISTS " + table(id));
        database.delete("record_stores", "id = ?", new String[]{String.valueOf(id)});
    }

    private long storeId(String name) {
        try (Cursor cursor = database.rawQuery("SELECT id FROM record_stores WHERE name = ?", new String[]{name})) {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        }
    }

    private static String table(long id) {
        return "record_store_" + id;
    }

    private final class Store extends RecordStore {
        private final String name;
        private final long id;
        private final String table;
        private final List<RecordListener> listeners = new ArrayList<>();
        volatile int openCount;

        Store(String name, long id) {
            this.name = name;
            this.id = id;
            this.table = table(id);
        }

        private void checkOpen() throws RecordStoreNotOpenException {
            if (openCount == 0) {
                throw new RecordStoreNotOpenException(name);
            }
        }

        private String[] args(long value) {
            return new String[]{String.valueOf(value)};
        }

        @Override
        public void close() throws RecordStoreException {
            synchronized (RecordStoreManager.this) {
                checkOpen();
                if (--openCount == 0) {
                    listeners.clear();
                    open.remove(name);
                }
            }
        }

        @Override
        public String getName() throws RecordStoreNotOpenException {
            checkOpen();
            return name;
        }

        @Override
        public int getRecordCount() throws RecordStoreNotOpenException {
            checkOpen();
            try (Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
                cursor.moveToFirst();
                return cursor.getInt(0);
            }
        }

        @Override
        public synchronized void addRecordListener(RecordListener listener) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        @Override
        public synchronized void removeRecordListener(RecordListener listener) {
            listeners.remove(listener);
        }

        @Override
        public int getNextRecordId() throws RecordStoreException {
            checkOpen();
            try (Cursor cursor = database.rawQuery("SELECT next_id FROM record_stores WHERE id = ?", args(id))) {
                if (!cursor.moveToFirst()) {
                    throw new RecordStoreException("Record store " + name + " was deleted");
                }
                return cursor.getInt(0);
            }
        }

        @Override
        public int addRecord(byte[] data, int size) throws RecordStoreException {
            int recordId;
            synchronized (this) {
                checkOpen();
                database.beginTransaction();
                try {
                    recordId = getNextRecordId();
                    ContentValues row = new ContentValues();
                    row.put("id", recordId);
                    row.put("data", copy(data, size));
                    if (database.insert(table, null, row) < 0) {
                        throw new RecordStoreFullException("Cannot add record to " + name);
                    }
                    ContentValues next = new ContentValues();
                    next.put("next_id", recordId + 1);
                    database.update("record_stores", next, "id = ?", args(id));
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            }
            tell(1, recordId);
            return recordId;
        }

        @Override
        public void deleteRecord(int recordId) throws RecordStoreException {
            checkOpen();
            if (database.delete(table, "id = ?", args(recordId)) == 0) {
                throw new InvalidRecordIdException(String.valueOf(recordId));
            }
            tell(3, recordId);
        }

        /**
         * A record added with no bytes reads back as null.
         */
        @Override
        public byte[] getRecord(int recordId) throws RecordStoreException {
            checkOpen();
            try (Cursor cursor = database.rawQuery("SELECT data FROM " + table + " WHERE id = ?", args(recordId))) {
                if (!cursor.moveToFirst()) {
                    throw new InvalidRecordIdException(String.valueOf(recordId));
                }
                byte[] data = cursor.getBlob(0);
                return data == null || data.length == 0 ? null : data;
            }
        }

        @Override
        public void setRecord(int recordId, byte[] data, int size) throws RecordStoreException {
            checkOpen();
            ContentValues row = new ContentValues();
            row.put("data", copy(data, size));
            if (database.update(table, row, "id = ?", args(recordId)) == 0) {
                throw new InvalidRecordIdException(String.valueOf(recordId));
            }
            tell(2, recordId);
        }

        /**
         * The ids in ascending order, as the store holds them now. As with the in-memory store, the
         * filter and the comparator are asked without the records.
         */
        @Override
        public RecordEnumeration enumerateRecords(RecordFilter filter, final RecordComparator comparator)
                throws RecordStoreNotOpenException {
            checkOpen();
            List<Integer> ids = new ArrayList<>();
            if (filter == null || filter.matches()) {
                try (Cursor cursor = database.rawQuery("SELECT id FROM " + table + " ORDER BY id", null)) {
                    while (cursor.moveToNext()) {
                        ids.add(cursor.getInt(0));
                    }
                }
            }
            if (comparator != null) {
                Collections.sort(ids, (a, b) -> {
                    int result = comparator.compare();
                    return result == 0 ? 0 : result == 1 ? 1 : -1;
                });
            }
            return new SimpleRecordEnumeration(ids);
        }

        private byte[] copy(byte[] data, int size) {
            byte[] bytes = new byte[size];
            if (data != null) {
                System.arraycopy(data, 0, bytes, 0, size);
            }
            return bytes;
        }

        /**
         * kind 1 = added, 2 = changed, 3 = deleted. Listeners are told outside the store's lock, so
         * they may call back into it.
         */
        private void tell(int kind, int recordId) {
            List<RecordListener> targets;
            synchronized (this) {
                targets = new ArrayList<>(listeners);
            }
            for (RecordListener listener : targets) {
                if (listener instanceof SilentRecordListener) {
                    continue;
                }
                if (kind == 1) {
                    listener.recordAdded(this, recordId);
                } else if (kind == 2) {
                    listener.recordChanged(this, recordId);
                } else {
                    listener.recordDeleted(this, recordId);
                }
            }
        }
    }
}
