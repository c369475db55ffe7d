/*
 * Keeps key data in a Hashtable of KeyRecords and mirrors each change to the record store in
 * holder. The store is opened and closed around every operation while the holder's lock is held.
 * load() reads every stored record, deletes invalid and duplicate ones, may rewrite the whole
 * store from the cache, and then sets loaded so later calls skip it. setKeyData and remove change
 * the cache and the store together.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import strings.StringPool;

/**
 * Cache of KeyRecords keyed by StoreKey, backed by the store in holder. Every public access first
 * calls load(), which reads the store once.
 */
public class KeyRecordStore {

	protected final ManagedRecordStore holder;
	
	/**
	 * Hashtable synchronizes get and put. StoreKey equality decides which records count as
	 * duplicates.
	 */
	protected final Hashtable records = new Hashtable();
	protected boolean loaded = false;

	public KeyRecordStore(Notify source) throws StoreException {
		this.holder = new ManagedRecordStore(source);
		load();
	}

	public final SerializableData getKeyData(StoreKey recordId) throws StoreException {
		load();
		KeyRecord record = (KeyRecord) records.get(recordId);
		return record == null ? null : record.getKeyData();
	}

	public final void setKeyData(StoreKey recordId, SerializableData key) throws StoreException, IOException {
		load();

		KeyRecord record = (KeyRecord) records.get(recordId);
		if (record != null) {
			record.setKeyData(key);
		} else {
			record = new KeyRecord(recordId, key);
			records.put(recordId, record);
		}

		synchronized (holder) {
			try {
				// Cleared before opening so that, if open throws, the finally block finds null and
				// closes nothing stale.
				holder.recordStore = null;
				holder.recordStore = holder.factory.open(holder.databaseName);
				holder.write(record.getRecord());
			} catch (StoreException storeException) {
				storeException.printStackTrace();
				throw storeException;
			} catch (IOException ioException) {
				ioException.printStackTrace();
				throw ioException;
			} finally {
				try {
					if (holder.recordStore != null)
						holder.recordStore.close();
				} catch (StoreException storeException) {
				}
			}
		}
	}

	public final SerializableData remove(StoreKey recordId) throws StoreException, IOException {
		load();
		KeyRecord record = (KeyRecord) records.get(recordId);
		if (record != null) {
			synchronized (holder) {
				try {
					holder.recordStore = null;
					holder.recordStore = holder.factory.open(holder.databaseName);
					Record stored = record.getRecord();
					if (stored == null) {
						throw new NullPointerException(
								"Please initialize record with record Id and exteranalizable instance before writing.");
					}
					holder.recordStore.deleteRecord(stored.getRecordId());
				} finally {
					try {
						if (holder.recordStore != null)
							holder.recordStore.close();
					} catch (StoreException e) {
					}
				}
			}
			// The cache entry goes only after the store deletion succeeds; if deleteRecord throws,
			// the entry stays.
			records.remove(recordId);

			return record.getKeyData();
		}

		return null;
	}

	private void load() throws StoreException {
		if (!loaded) {
			// set when reading the store failed; the store is then rewritten from memory
			boolean sc = false;
			synchronized (holder) {
				PinProperties reader = null;
				try {
					holder.recordStore = holder.factory.open(holder.databaseName);
					reader = new PinProperties(holder.recordStore, holder.transform, null);
					while (reader.hasNextRecord()) {
						try {
							// Each stored record is parsed into a fresh KeyRecord. An
							// InvalidRecordIdException or StoreException on one record is printed
							// and the loop moves on.
							Record record = reader.readNextRecord(new KeyRecord());
							KeyRecord keyRecord = (KeyRecord) record.getPayload();
							if (keyRecord.isValid()) {
								keyRecord.setRecord(record);
								// For duplicate ids the record read later wins. For example, two
								// records with one StoreKey leave the second in the cache and
								// delete the first from the store.
								KeyRecord existing = (KeyRecord) records.put(keyRecord.getRecordId(), keyRecord);
								if (existing != null) {
									// an older record with the same id is dropped from the store
									Record stale = existing.getRecord();
									if (stale == null) {
										// This exception reaches the outer catch, which ends the
										// read and sets sc.
										throw new NullPointerException(StringPool.get(732));
									}
									holder.recordStore.deleteRecord(stale.getRecordId());
								}
							} else {
								holder.recordStore.deleteRecord(record.getRecordId());
							}
						} catch (InvalidRecordIdException e) {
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
						// Close failures, including a null handle when open itself failed, are
						// only printed.
						holder.recordStore.close();
					} catch (RecordStoreNotOpenException e) {
						e.printStackTrace();
					} catch (StoreException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				try {
					holder.recordStore = holder.factory.open(holder.databaseName);
					// Runs when the read failed or when holder.isUpToDate accepts the reader's
					// enumeration; every cached Record is then handed to writeAll.
					if (sc || (reader != null && holder.isUpToDate(reader.recEnum))) {
						holder.recordStore.close();

						// This local array shadows the field, which is why the map is reached
						// through this.records.
						Record[] records = new Record[this.records.size()];
						int i = 0;
						for (Enumeration rs = this.records.elements(); rs.hasMoreElements();) {
							records[i++] = ((KeyRecord) rs.nextElement()).getRecord();
						}
						holder.writeAll(records);
					} else {
						holder.recordStore.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure in this write-back phase empties the cache.
					records.clear();
				}

			}

			// Set even after failures, so later calls never retry the read.
			loaded = true;
		}
	}

	public final void clear() throws RecordStoreNotFoundException, StoreException {
		synchronized (holder) {
			// Does not call load() or reset loaded, so the store is not read again afterwards.
			holder.open();
			records.clear();
		}
	}
}
