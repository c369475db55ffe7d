/*
 * Keeps byte-array records as rows of one SQLite table with an integer primary key id and a BLOB
 * data column, behind the RecordStore API. Add, set and delete write to the database first and
 * then notify listeners in registration order while holding the store's monitor. A
 * TableRegistry.ListenerRemover handle ties the store to a registry: adding a listener registers
 * it under its table name, while close() or removing the last listener removes it.
 * enumerateRecords returns an in-memory snapshot of the rows that match a filter.
 */
package com.fensatia.sdk.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.LinkedHashSet;

import app.nativeloader.u;

/**
 * Provides access to SQLite Database
 */
final class SqliteBlobStore extends RecordStore {

	/**
	 * CachedIterator queries this database directly while holding the store's monitor.
	 */
	final SQLiteDatabase database;
	final String tableName;
	private final TableRegistry.ListenerRemover handle;

    /**
     * Listeners in the order they were added; one added twice is held once.
     */
    private final Set<RecordListener> listeners = new LinkedHashSet<RecordListener>();

    SqliteBlobStore(SQLiteDatabase database, String table, TableRegistry.ListenerRemover exemption) {
		this.database = database;
		this.tableName = table;
		this.handle = exemption;

		// The table name is joined into the SQL text as given, so it must be a valid SQLite
		// identifier.
		this.database.execSQL(u.a(1785) + table + "(id INTEGER PRIMARY KEY, data BLOB)");
	}

	@Override
	public final int getRecordCount() {
		// queryNumEntries returns a long, which is narrowed to int here.
		return (int) DatabaseUtils.queryNumEntries(database, tableName);
	}

	@Override
	public final void close() {
		synchronized (this) {
			handle.remove(this);
		}
	}

	@Override
	public final int getNextRecordId() throws RecordStoreException {
		if (!database.isOpen())
			throw new RecordStoreNotOpenException();

		// Since id is an INTEGER PRIMARY KEY it aliases ROWID; with ids 1, 2 and 5 present, this
		// reads 5 and the method returns 6.
		Cursor cursor = database.rawQuery("SELECT MAX(ROWID) ROWID FROM " + tableName, null);
		if (cursor == null)
			throw new RecordStoreException();

		int id = 0;
		try {
			cursor.moveToFirst();
			id = (int) cursor.getLong(cursor.getColumnIndexOrThrow("ROWID"));
		} finally {
			cursor.close();
		}

		return id + 1;
	}

	@Override
	public final int addRecord(byte[] bytes, int length) throws RecordStoreException {
		if (!database.isOpen())
			throw new RecordStoreNotOpenException();
		// Only the first length bytes are copied, so later changes to the caller's array do not
		// reach the stored blob; a length beyond bytes.length makes arraycopy throw.
		byte[] value = new byte[length];
		System.arraycopy(bytes, 0, value, 0, length);

		ContentValues values = new ContentValues();
		values.put("data", value);

		int position = 0;
		try {
			// insert returns the new row id, which equals the id column, or -1 on failure; any
			// thrown exception becomes a RecordStoreException without its cause.
			position = (int) database.insert(tableName, null, values);
		} catch (Exception e) {
			throw new RecordStoreException();
		}

		synchronized (this) {
			for (RecordListener listener : listeners)
				listener.recordAdded(this, position);
		}

		return position;
	}

	@Override
	public final void deleteRecord(int id) {
		// Listeners are notified whether or not a row with this id existed.
		database.delete(this.tableName, "id=" + id, null);

		synchronized (this) {
			for (RecordListener listener : listeners)
				listener.recordDeleted(this, id);
		}
	}

	@Override
	public final byte[] getRecord(int position) throws RecordStoreException {
		if (!database.isOpen())
			throw new RecordStoreNotOpenException();
		// Fetch a row by rowId
		Cursor cursor = database.rawQuery("SELECT data RESULT FROM " + tableName + " WHERE id=" + position, null);

		if (cursor == null)
			throw new InvalidRecordIdException();

		byte[] value;
		try {
			// An empty cursor means no row has this id; the finally block closes the cursor either
			// way.
			if (!cursor.moveToFirst())
				throw new InvalidRecordIdException();

			value = cursor.getBlob(cursor.getColumnIndexOrThrow("RESULT"));
		} finally {
			cursor.close();
		}
		return value;
	}

	@Override
	public final void setRecord(int position, byte[] value, int length) throws RecordStoreException {
		if (!database.isOpen())
			throw new RecordStoreNotOpenException();

		byte[] newValue = new byte[length];
		System.arraycopy(value, 0, newValue, 0, length);

		ContentValues values = new ContentValues();
        values.put("data", newValue);

		try {
			// An id with no row updates nothing and raises no error, yet listeners still hear of a
			// change.
			database.update(this.tableName, values, "id=" + position, null);
		} catch (Exception e) {
			throw new RecordStoreException();
		}

		synchronized (this) {
			for (RecordListener listener : listeners)
				listener.recordChanged(this, position);
		}
	}

	@Override
	public final void addRecordListener(RecordListener listener) {
		// Register this store with its registry under the table name
		TableRegistry.ListenerRemover handle = this.handle;
		// Registration replaces any earlier entry under the same table name in the registry's map.
		synchronized (TableRegistry.class) {
			try {
				// A RecordStoreNotOpenException here is ignored; the listener is still added below.
				handle.getStores().put(getName(), this);
			} catch (RecordStoreNotOpenException ignored) {
			}
		}

		synchronized (this) {
			// Adding a listener that is already present changes nothing, because the set holds
			// each listener once.
			listeners.add(listener);
		}
	}

	@Override
	public final void removeRecordListener(RecordListener listener) {
		synchronized (this) {
			listeners.remove(listener);

			// Dropping the last listener takes the store out of the registry, just as close()
			// does.
			if (listeners.isEmpty()) {
				handle.remove(this);
			}
		}
	}

	@Override
	public final RecordEnumeration enumerateRecords(RecordFilter filter, RecordComparator sort) {
		return new CachedIterator(filter);
	}

	@Override
	public final String getName() {
		return tableName;
	}

	/**
	 * Iterates over the ids of a snapshot of the rows that match the filter.
	 */
	final class CachedIterator extends SimpleRecordEnumeration implements RecordListener {
		private Iterator<Integer> keys;
		/**
		 * Maps each snapshot row id to its data blob; keys iterates over this map's key set.
		 */
		private Map<Integer, Object> cache;
		private int current, previous;
		private boolean active;
		private boolean advanced = false;
		private RecordFilter filter;

		CachedIterator(RecordFilter filter) {
			this.filter = filter;
			this.active = false;

			load();
		}

		private void load() {
			synchronized (SqliteBlobStore.this) {
				cache = new HashMap<Integer, Object>();

				Cursor cursor = SqliteBlobStore.this.database.rawQuery(u.a(696) + SqliteBlobStore.this.tableName, null);

				if (cursor == null)
					return;

				try {
					if (cursor.moveToFirst()) {
						do {
							int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
							byte[] data = cursor.getBlob(cursor.getColumnIndexOrThrow("data"));

							// A null filter keeps every row.
							if (this.filter == null || this.filter.matches())
								cache.put(id, data);
						} while (cursor.moveToNext());
					}
				} finally {
					cursor.close();
				}

				// The inherited record count is set to the snapshot size before iteration is
				// reset.
				numRecords = cache.size();
				resetKeys();
			}
		}

		@Override
		public final int nextRecordId() throws InvalidRecordIdException {
			// previous keeps the id returned by the last call before advancing.
			previous = current;
			advanced = true;
			// keys.next() throws NoSuchElementException when exhausted, not InvalidRecordIdException.
			current = keys.next();

			return current;
		}

		@Override
		public final boolean hasNextElement() {
			return keys.hasNext();
		}

		private synchronized void resetKeys() {
			// HashMap order is not guaranteed, so ids need not come out in ascending order.
			keys = cache.keySet().iterator();
			advanced = false;
		}

		/*
		 * While active, keep the snapshot in step with changes to the store;
		 * otherwise stop listening to it.
		 */

        @Override
		public final void recordAdded(RecordStore store, int id) {
			// When inactive, the enumeration unregisters itself instead of updating its snapshot.
			if (!active) {
				store.removeRecordListener(this);
				return;
			}

			byte[] data = null;

			// A row that cannot be read is skipped, and no error is reported.
			try {
				data = store.getRecord(id);
			} catch (Exception e) {
				return;
			}

			if (this.filter.matches()) {
				synchronized (this) {
					cache.put(id, data);
				}
			}
		}

		@Override
		public final void recordDeleted(RecordStore store, int id) {
			if (!active) {
				store.removeRecordListener(this);
			}

			// Unlike the other callbacks, this one does not return early, so the id leaves the
			// snapshot even after unregistering.
			cache.remove(id);
		}

		@Override
		public final void recordChanged(RecordStore store, int id) {
			if (!active) {
				store.removeRecordListener(this);
				return;
			}

			synchronized (this) {
				// A changed row is removed from the snapshot rather than reloaded, so it is no
				// longer enumerated.
				if (cache.containsKey(id)) {
					cache.remove(id);
				}
			}
		}
	}
}
