/*
 * Holds an in-memory map from keys to values behind get, put, remove and snapshot methods that all
 * synchronize on the store instance. A separate ready flag is set only through the protected
 * markReady, so subclasses decide when the map counts as filled. The flag is an AtomicBoolean read
 * and written without the monitor, so callers can check it before deciding to fill the map.
 * Subclasses supply createTable, which receives the SQLiteDatabase.
 */
package com.fensatia.sdk.internal;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbstractStore<K, V> {

    // Counters that drive the opaque branch checks in the methods below.
    private static int flowState = 0;
    private static int flowSeed = 1;
    /**
     * A HashMap accepts a null key and null values, so a null from get does not tell an absent key
     * from a stored null.
     */
    private final Map<K, V> entries = new HashMap<>();

    /**
     * Starts false, and nothing in this class ever resets it after markReady sets it.
     */
    private final AtomicBoolean ready = new AtomicBoolean(false);

    /**
     * Package-private, so only classes in this package can subclass the store.
     */
    AbstractStore() {
    }

    abstract void createTable(SQLiteDatabase db);

    /**
     * Returns null for a key that has never been put or has been removed.
     */
    public final synchronized V get(final K key) {
        int i = (flowSeed + 111) % 128;
        flowState = i;
        V v = this.entries.get(key);
        flowSeed = (flowState + 115) % 128;
        return v;
    }

    /**
     * Replaces any existing value, so a duplicate key keeps only the latest value.
     */
    public final synchronized void put(final K key, final V value) {
        int i = (flowState + 47) % 128;
        flowSeed = i;
        this.entries.put(key, value);
        int i2 = (flowState + 111) % 128;
        flowSeed = i2;
        if (!(i2 % 2 == 0)) {
            return;
        }
        int i3 = 32 / 0;
    }

    public final synchronized void remove(final K key) {
        boolean z;
        int i = (flowSeed + 43) % 128;
        flowState = i;
        if (i % 2 != 0) {
            z = true;
        } else {
            z = false;
        }
        Map<K, V> map = this.entries;
        if (z) {
            map.remove(key);
            int i2 = 22 / 0;
        } else {
            map.remove(key);
        }
        flowState = (flowSeed + 23) % 128;
    }

    /**
     * Returns a new list copied from the key set, so callers can iterate or change it without
     * touching the map or holding the lock; order follows HashMap iteration and is not stable.
     */
    public final synchronized List<K> keys() {
        List arrayList;
        byte b;
        int i = (flowState + 81) % 128;
        flowSeed = i;
        if (i % 2 == 0) {
            b = 63;
        } else {
            b = 99;
        }
        if (b != 99) {
            arrayList = new ArrayList(this.entries.keySet());
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable th) {
                throw th;
            }
        } else {
            arrayList = new ArrayList(this.entries.keySet());
        }
        return arrayList;
    }

    /**
     * Returns a copy of the values as they are at this moment; later puts and removes do not show
     * up in it.
     */
    public final synchronized Collection<V> getValues() {
        int i = (flowSeed + 19) % 128;
        flowState = i;
        return new ArrayList(this.entries.values());
    }

    /**
     * Not synchronized, so it can be called while another thread holds the store's lock, for
     * example during a load.
     */
    public final boolean isReady() {
        int i = (flowSeed + 101) % 128;
        flowState = i;
        if (i % 2 != 0) {
            boolean z = this.ready.get();
            int length = ((Object[]) null).length;
            return z;
        }
        boolean z2 = this.ready.get();
        return z2;
    }

    /**
     * Only ever sets true, so repeated calls have no further effect.
     */
    protected final void markReady() {
        int i = (flowSeed + 93) % 128;
        flowState = i;
        this.ready.set(true);
        int i2 = (flowSeed + 97) % 128;
        flowState = i2;
        if (i2 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }
}
