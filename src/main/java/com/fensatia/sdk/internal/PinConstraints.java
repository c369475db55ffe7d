/*
 * Keeps records in memory as byte arrays under integer ids handed out in increasing order, and
 * tells registered listeners about adds, changes and deletes. Each record method, and getName,
 * first checks the open flag and throws RecordStoreNotOpenException when it is false, which is the
 * state the constructor leaves. Map reads and writes run under the instance lock. Listeners are
 * notified on the calling thread after that lock is released. Otp enumerations read the entries
 * map directly.
 */
package com.fensatia.sdk.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class PinConstraints extends RecordStore {
    protected final ExpirationPolicy expiresIn;
    transient boolean open;
    protected HashMap<Integer, byte[]> entries = new HashMap<>();
    private transient ArrayList<RecordListener> listeners;
    /**
     * changeCount and lastModified change on each add, delete and set, never on reads.
     */
    private int changeCount = 0;
    private long lastModified = 0;
    /**
     * Ids start at 1 and only grow, so a deleted id is never handed out again.
     */
    private int nextId = 1;
    private String label;

    public PinConstraints(ExpirationPolicy expirationPolicy, String str) {
        this.listeners = new ArrayList<>();
        this.expiresIn = expirationPolicy;
        // Names longer than 32 characters are cut to their first 32; a null name throws
        // NullPointerException here.
        if (str.length() <= 32) {
            this.label = str;
        } else {
            this.label = str.substring(0, 32);
        }
        this.open = false;
    }

    public final boolean isOpen() {
        return this.open;
    }

    @Override // com.fensatia.sdk.internal.RecordStore
    public final void close() throws RecordStoreException {
        // Closing drops every registered listener; closing a store that is already closed throws
        // RecordStoreNotOpenException.
        if (this.open) {
            ArrayList<RecordListener> registered = this.listeners;
            if (registered != null) {
                registered.clear();
            }
            if (!this.open) {
                throw new RecordStoreNotOpenException();
            }
            this.open = false;
            return;
        }
        throw new RecordStoreNotOpenException();
    }

    @Override // com.fensatia.sdk.internal.RecordStore
    public final String getName() throws RecordStoreNotOpenException {
        if (this.open) {
            return this.label;
        }
        throw new RecordStoreNotOpenException();
    }

    @Override // com.fensatia.sdk.internal.RecordStore
    public final int getRecordCount() throws RecordStoreNotOpenException {
        if (this.open) {
            int size;
            synchronized (this) {
                size = this.entries.size();
            }
            return size;
        }
        throw new RecordStoreNotOpenException();
    }

    @Override // com.fensatia.sdk.internal.RecordStore
    public final void addRecordListener(RecordListener listener) {
        // Adding a listener that is already registered, as judged by equals, keeps a single entry,
        // so it is notified once per event.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    @Override // com.fensatia.sdk.internal.RecordStore
    public final void removeRecordListener(RecordListener listener) {
        // Removing a listener that was never added does nothing.
        this.listeners.remove(listener);
    }

    @Override // com.fensatia.sdk.internal.RecordStore
    public final int getNextRecordId() throws RecordStoreNotOpenException, RecordStoreException {
        int i;
        if (!this.open) {
            throw new RecordStoreNotOpenException();
        }
        synchronized (this) {
            // Only reports the id the next addRecord will use; nothing is reserved, so another
            // thread may take that id first.
            i = this.nextId;
        }
        return i;
    }

    @Override // com.fensatia.sdk.internal.RecordStore
    public final int addRecord(byte[] data, int i) throws RecordStoreException {
        if (this.open) {
            byte[] copy = null;
            // Null data is accepted only with a length of 0 or less. Length 0 stores an empty
            // array, a negative length fails when the array is allocated, and null data with a
            // positive length throws NullPointerException.
            if (data != null || i <= 0) {
                if (i <= Integer.MAX_VALUE) {
                    // The bytes are copied, so later changes to the caller's array do not reach
                    // the store; i must not exceed data.length.
                    byte[] buffer = new byte[i];
                    if (data != null) {
                        System.arraycopy(data, 0, buffer, 0, i);
                    }
                    copy = buffer;
                } else {
                    throw new RecordTooLargeException();
                }
            } else {
                throw null;
            }
            synchronized (this) {
                this.entries.put(Integer.valueOf(this.nextId), copy);
                this.changeCount++;
                // The id is taken and nextId advanced under one lock, so concurrent adds get
                // distinct ids. The first add returns 1 and the next returns 2; after record 1 is
                // deleted, a new add returns 3.
                i = this.nextId;
                this.nextId = i + 1;
                this.lastModified = System.currentTimeMillis();
            }
            // Listeners run outside the synchronized block, so the store's lock is not held while
            // they execute.
            notifyListeners(1, i);
            return i;
        }
        throw new RecordStoreNotOpenException();
    }

    @Override // com.fensatia.sdk.internal.RecordStore
    public final void deleteRecord(int i) throws RecordStoreException {
        if (this.open) {
            synchronized (this) {
                // An unknown id throws InvalidRecordIdException and notifies no listener.
                if (this.entries.remove(Integer.valueOf(i)) != null) {
                    this.changeCount++;
                    this.lastModified = System.currentTimeMillis();
                } else {
                    throw new InvalidRecordIdException();
                }
            }
            notifyListeners(4, i);
            return;
        }
        throw new RecordStoreNotOpenException();
    }

    private int entryLength(int i) throws RecordStoreException {
        int length;
        if (this.open) {
            synchronized (this) {
                // The lock is reentrant, so copyEntry and getRecord can call this while they
                // already hold it.
                byte[] data = this.entries.get(Integer.valueOf(i));
                if (data != null) {
                    length = data.length;
                } else {
                    throw new InvalidRecordIdException();
                }
            }
            return length;
        }
        throw new RecordStoreNotOpenException();
    }

    private int copyEntry(int i, byte[] target) throws RecordStoreException {
        int entryLength;
        synchronized (this) {
            entryLength = entryLength(i);
            // target must have room for the whole record, or arraycopy throws
            // IndexOutOfBoundsException.
            System.arraycopy(this.entries.get(Integer.valueOf(i)), 0, target, 0, entryLength);
        }
        notifyListeners(2, i);
        return entryLength;
    }

    @Override // com.fensatia.sdk.internal.RecordStore
    public final byte[] getRecord(int i) throws RecordStoreException {
        byte[] data;
        int entryLength;
        synchronized (this) {
            // The length and the copy are taken in one locked section, so a concurrent setRecord
            // cannot change the size between them.
            entryLength = entryLength(i);
            data = new byte[entryLength];
            copyEntry(i, data);
        }
        // A zero-length record, such as one added with null data and length 0, comes back as null
        // instead of an empty array.
        return entryLength <= 0 ? null : data;
    }

    @Override // com.fensatia.sdk.internal.RecordStore
    public final void setRecord(int i, byte[] data, int size) throws RecordStoreException, RecordTooLargeException {
        if (this.open) {
            if (size <= Integer.MAX_VALUE) {
                // The copy is made before the lock is taken; data must hold at least size bytes.
                byte[] copy = new byte[size];
                System.arraycopy(data, 0, copy, 0, size);
                synchronized (this) {
                    // Only an existing id can be replaced, and an unknown id throws
                    // InvalidRecordIdException; setRecord never creates records.
                    if (this.entries.remove(Integer.valueOf(i)) != null) {
                        this.entries.put(Integer.valueOf(i), copy);
                        this.changeCount++;
                        this.lastModified = System.currentTimeMillis();
                    } else {
                        throw new InvalidRecordIdException();
                    }
                }
                notifyListeners(3, i);
                return;
            }
            throw new RecordTooLargeException();
        }
        throw new RecordStoreNotOpenException();
    }

    @Override // com.fensatia.sdk.internal.RecordStore
    public final RecordEnumeration enumerateRecords(RecordFilter filter, RecordComparator comparator) throws RecordStoreNotOpenException {
        if (this.open) {
            // Each call builds a new Otp over the store's current entries.
            return new Otp(this, filter, comparator);
        }
        throw new RecordStoreNotOpenException();
    }

    // kind 1 = added, 3 = changed, 4 = deleted; other kinds notify nobody
    private void notifyListeners(int kind, int id) {
        // Listeners that are SilentRecordListener instances are skipped for every event kind.
        switch (kind) {
            case 1: {
                ArrayList<RecordListener> registered = this.listeners;
                if (registered != null) {
                    Iterator<RecordListener> it = registered.iterator();
                    while (it.hasNext()) {
                        RecordListener next = it.next();
                        if (!(next instanceof SilentRecordListener)) {
                            next.recordAdded(this, id);
                        }
                    }
                    return;
                }
                return;
            }
            case 2:
            default:
                return;
            case 3: {
                ArrayList<RecordListener> registered = this.listeners;
                if (registered != null) {
                    Iterator<RecordListener> it = registered.iterator();
                    while (it.hasNext()) {
                        RecordListener next = it.next();
                        if (!(next instanceof SilentRecordListener)) {
                            next.recordChanged(this, id);
                        }
                    }
                    return;
                }
                return;
            }
            case 4: {
                ArrayList<RecordListener> registered = this.listeners;
                if (registered != null) {
                    Iterator<RecordListener> it = registered.iterator();
                    while (it.hasNext()) {
                        RecordListener next = it.next();
                        if (!(next instanceof SilentRecordListener)) {
                            next.recordDeleted(this, id);
                        }
                    }
                    return;
                }
                return;
            }
        }
    }
}
