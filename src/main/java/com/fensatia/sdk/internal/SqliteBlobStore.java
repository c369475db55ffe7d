package com.fensatia.sdk.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import app.nativeloader.u;

/**
 * Provides access to SQLite Database
 */
final class SqliteBlobStore extends BlobStore {

	final SQLiteDatabase database;
	final String tableName;
	private final BlobStoreRegistry.Handle handle;

    /**
     * TreeSet keeps listeners in comparison order and drops any that compare equal to one already
     * held.
     */
    private final Set<BlobStoreListener> listeners = new TreeSet<BlobStoreListener>();

    SqliteBlobStore(SQLiteDatabase database, String table, BlobStoreRegistry.Handle exemption) {
		this.database = database;
		this.tableName = table;
		this.handle = exemption;

		// The table name is concatenated, not bound, so it must be a valid SQL identifier.
		this.database.execSQL(u.a(1785) + table + "(id INTEGER PRIMARY KEY, data BLOB)");
	}

	@Override
	public final int getCount() {
		// queryNumEntries returns a long; the cast truncates counts above Integer.MAX_VALUE.
		return (int) DatabaseUtils.queryNumEntries(database, tableName);
	}

	@Override
	public final void release() {
		synchronized (this) {
			handle.release(this);
		}
	}

	@Override
	public final int nextId() throws StoreException {
		if (!database.isOpen())
			throw new ClosedException();

		// id is INTEGER PRIMARY KEY, so it aliases ROWID; a largest id of 41 gives 42. The id is
		// not reserved, so a concurrent add can take it.
		Cursor cursor = database.rawQuery("SELECT MAX(ROWID) ROWID FROM " + tableName, null);
		if (cursor == null)
			throw new StoreException();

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
	public final int add(byte[] bytes, int length) throws StoreException {
		if (!database.isOpen())
			throw new ClosedException();
		// Only the first length bytes are stored; length above bytes.length makes arraycopy throw.
		byte[] value = new byte[length];
		System.arraycopy(bytes, 0, value, 0, length);

		ContentValues values = new ContentValues();
		values.put("data", value);

		int position = 0;
		try {
			// insert returns the new rowid, which is also the id column value.
			position = (int) database.insert(tableName, null, values);
		} catch (Exception e) {
			throw new StoreException();
		}

		// Listeners run while holding this store's lock, the same lock that guards the listener
		// set.
		synchronized (this) {
			for (BlobStoreListener listener : listeners)
				listener.onAdded(this, position);
		}

		return position;
	}

	@Override
	public final void remove(int id) {
		// Deleting an absent id is not an error, and listeners are still notified.
		database.delete(this.tableName, "id=" + id, null);

		synchronized (this) {
			for (BlobStoreListener listener : listeners)
				listener.onRemoved(this, id);
		}
	}

	@Override
	public final byte[] get(int position) throws StoreException {
		if (!database.isOpen())
			throw new ClosedException();
		// Fetch a row by rowId
		Cursor cursor = database.rawQuery("SELECT data RESULT FROM " + tableName + " WHERE id=" + position, null);

		if (cursor == null)
			throw new NotFoundException();

		byte[] value;
		try {
			cursor.moveToFirst();

			value = cursor.getBlob(cursor.getColumnIndexOrThrow("RESULT"));
		} finally {
			cursor.close();
		}
		return value;
	}

	@Override
	public final void update(int position, byte[] value, int length) throws StoreException {
		if (!database.isOpen())
			throw new ClosedException();

		byte[] newValue = new byte[length];
		System.arraycopy(value, 0, newValue, 0, length);

		ContentValues values = new ContentValues();
        values.put("data", newValue);

		try {
			// Updating an absent id changes no rows, yet listeners are still notified.
			database.update(this.tableName, values, "id=" + position, null);
		} catch (Exception e) {
			throw new StoreException();
		}

		synchronized (this) {
			for (BlobStoreListener listener : listeners)
				listener.onUpdated(this, position);
		}
	}

	@Override
	public final void addListener(BlobStoreListener listener) {
		// Register this store with its registry under the table name
		BlobStoreRegistry.Handle handle = this.handle;
		synchronized (BlobStoreRegistry.class) {
			try {
				// A ClosedException here is ignored; the listener is still added below.
				handle.getStores().put(getTableName(), this);
			} catch (ClosedException ignored) {
			}
		}

		synchronized (this) {
			listeners.add(listener);
		}
	}

	@Override
	public final void removeListener(BlobStoreListener listener) {
		synchronized (this) {
			listeners.remove(listener);

			// The handle is released once the last listener leaves.
			if (listeners.isEmpty()) {
				handle.release(this);
			}
		}
	}

	@Override
	public final IdIterator getIterator(BlobFilter filter, Sort sort) {
		// sort is not used; ids come back in HashMap key order, which is unspecified.
		return new CachedIterator(filter);
	}

	@Override
	public final String getTableName() {
		return tableName;
	}

	/**
	 * Iterates over the ids of a snapshot of the rows that match the filter.
	 */
	final class CachedIterator implements IdIterator, BlobStoreListener {
		private Iterator<Integer> keys;
		private Map<Integer, Object> cache;
		private int current, previous;
		private boolean active;
		private boolean advanced = false;
		private BlobFilter filter;

		CachedIterator(BlobFilter filter) {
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

				// Keys restart from the freshly loaded cache.
				resetKeys();
			}
		}

		@Override
		public final int next() throws NotFoundException {
			previous = current;
			advanced = true;
			// keys.next() throws NoSuchElementException when exhausted, not NotFoundException.
			current = keys.next();

			return current;
		}

		@Override
		public final boolean hasNext() {
			return keys.hasNext();
		}

		private synchronized void resetKeys() {
			// Iterates the live key set; changing cache afterwards makes further keys calls throw
			// ConcurrentModificationException.
			keys = cache.keySet().iterator();
			advanced = false;
		}

		/*
		 * While active, keep the snapshot in step with changes to the store;
		 * otherwise stop listening to it.
		 */

        @Override
		public final void onAdded(BlobStore store, int id) {
			// An inactive iterator detaches itself on its first notification.
			if (!active) {
				store.removeListener(this);
				return;
			}

			byte[] data = null;

			try {
				data = store.get(id);
			} catch (Exception e) {
				// A row that can no longer be read is skipped.
				return;
			}

			if (this.filter.matches()) {
				synchronized (this) {
					cache.put(id, data);
				}
			}
		}

		@Override
		public final void onRemoved(BlobStore store, int id) {
			if (!active) {
				store.removeListener(this);
			}

			cache.remove(id);
		}

		@Override
		public final void onUpdated(BlobStore store, int id) {
			if (!active) {
				store.removeListener(this);
				return;
			}

			synchronized (this) {
				// Updated rows are dropped from the snapshot, not re-read.
				if (cache.containsKey(id)) {
					cache.remove(id);
				}
			}
		}
	}
}
