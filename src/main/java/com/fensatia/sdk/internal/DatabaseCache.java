package com.fensatia.sdk.internal;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A table's rows held in memory by key. load fills it and marks it loaded; until then isReady is
 * false.
 */
public abstract class DatabaseCache<K, V> {
    private final Map<K, V> values = new LinkedHashMap<>();
    private boolean loaded;

    abstract void load(SQLiteDatabase database);

    final synchronized void markLoaded() {
        loaded = true;
    }

    public final synchronized boolean isReady() {
        return loaded;
    }

    public final synchronized V get(K key) {
        return values.get(key);
    }

    public final synchronized void put(K key, V value) {
        values.put(key, value);
    }

    public final synchronized void remove(K key) {
        values.remove(key);
    }

    public final synchronized List<K> keys() {
        return new ArrayList<>(values.keySet());
    }

    public final synchronized Collection<V> getValues() {
        return new ArrayList<>(values.values());
    }
}
