package com.fensatia.sdk.internal;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import strings.StringPool;

/**
 * Cache of KeyRecords keyed by RecordId, backed by the store in holder. Every public access first
 * calls load(), which reads the store once.
 */
public class KeyRecordStore {

	protected final KeyStoreHolder holder;
	
	/**
	 * Hashtable synchronizes get and put. RecordId equality decides which records count as
	 * duplicates.
	 */
	protected final Hashtable records = new Hashtable();
	protected boolean loaded = false;

	public KeyRecordStore(KeyStoreSource source) throws StoreException {
		this.holder = new KeyStoreHolder(source);
		load();
	}

	public final KeyData getKeyData(RecordId recordId) throws StoreException {
		load();
		KeyRecord record = (KeyRecord) records.get(recordId);
		return record == null ? null : record.getKeyData();
	}

	public final void setKeyData(RecordId recordId, KeyData key) throws StoreException, IOException {
		load();

		// An existing record is updated in place, so its StoredRecord is reused when writing.
		KeyRecord record = (KeyRecord) records.get(recordId);
		if (record != null) {
			record.setKeyData(key);
		} else {
			record = new KeyRecord(recordId, key);
			records.put(recordId, record);
		}

		// The store is opened for each write and closed in finally. A failing close is ignored, so
		// the original exception propagates.
		synchronized (holder) {
			try {
				holder.store = holder.storeFactory.open(holder.storeName);
				holder.write(record.getRecord());
			} catch (StoreException storeException) {
				storeException.printStackTrace();
				throw storeException;
			} catch (IOException ioException) {
				ioException.printStackTrace();
				throw ioException;
			} finally {
				try {
					holder.store.close();
				} catch (StoreException storeException) {
				}
			}
		}
	}

	public final KeyData remove(RecordId recordId) throws StoreException, IOException {
		load();
		KeyRecord record = (KeyRecord) records.get(recordId);
		if (record != null) {
			synchronized (holder) {
				try {
					holder.store = holder.storeFactory.open(holder.storeName);
					StoredRecord stored = record.getRecord();
					if (stored == null) {
						throw new NullPointerException(
								"Please initialize record with record Id and exteranalizable instance before writing.");
					}
					holder.store.delete(stored.getStoreId());
				} finally {
					try {
						holder.store.close();
					} catch (StoreException e) {
					}
				}
			}
			// The cache entry is dropped only after the store delete succeeded.
			records.remove(recordId);

			return record.getKeyData();
		}

		return null;
	}

	/**
	 * Runs once per instance. loaded is set even after a failure, so a failed load is never
	 * retried.
	 */
	private void load() throws StoreException {
		if (!loaded) {
			// set when reading the store failed; the store is then rewritten from memory
			boolean sc = false;
			synchronized (holder) {
				KeyStoreIterator reader = null;
				try {
					holder.store = holder.storeFactory.open(holder.storeName);
					reader = new KeyStoreReader(holder.store, holder.codec, null);
					while (reader.hasNext()) {
						try {
							StoredRecord record = reader.next(new KeyRecord());
							KeyRecord keyRecord = (KeyRecord) record.getContent();
							// Invalid records are deleted from the store instead of being cached.
							if (keyRecord.isValid()) {
								keyRecord.setRecord(record);
								KeyRecord existing = (KeyRecord) records.put(keyRecord.getRecordId(), keyRecord);
								if (existing != null) {
									// an older record with the same id is dropped from the store
									StoredRecord stale = existing.getRecord();
									if (stale == null) {
										throw new NullPointerException(StringPool.get(732));
									}
									holder.store.delete(stale.getStoreId());
								}
							} else {
								holder.store.delete(record.getStoreId());
							}
						} catch (RecordFormatException e) {
							// A record that fails to parse or delete is skipped and iteration
							// continues.
							e.printStackTrace();
						} catch (StoreException e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					System.out.println("Exception in KeyStore load()");
					e.printStackTrace();
					sc = true;
				} finally {
					try {
						holder.store.close();
					} catch (CloseException e) {
						e.printStackTrace();
					} catch (StoreException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// The store is reopened and rewritten from the cache when reading failed or the
				// reader asks for a rewrite.
				try {
					holder.store = holder.storeFactory.open(holder.storeName);
					if (sc || (reader != null && holder.needsRewrite(reader))) {
						holder.store.close();

						// This local array shadows the field, which is reached as this.records.
						StoredRecord[] records = new StoredRecord[this.records.size()];
						int i = 0;
						for (Enumeration rs = this.records.elements(); rs.hasMoreElements();) {
							records[i++] = ((KeyRecord) rs.nextElement()).getRecord();
						}
						holder.rewrite(records);
					} else {
						holder.store.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
					// If the rewrite step fails, the cache is emptied, so later lookups return
					// null.
					records.clear();
				}

			}

			loaded = true;
		}
	}

	/**
	 * Destroys the store and empties the cache under the holder lock. loaded stays true, so
	 * nothing is reloaded.
	 */
	public final void clear() throws StoreCloseException, StoreException {
		synchronized (holder) {
			holder.destroy();
			records.clear();
		}
	}
}
