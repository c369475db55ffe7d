package com.fensatia.sdk.internal;

import java.util.HashMap;
import java.util.Map;

/**
 * The record stores of a secure store made without one: in memory, one store per name, for the
 * life of the process.
 */
public final class DefaultSeedSource implements TimeStepper {

    private final Map<String, PinConstraints> stores = new HashMap<>();

    @Override
    public synchronized RecordStore open(String name) {
        PinConstraints store = stores.get(name);
        if (store == null) {
            store = new PinConstraints(null, name);
            stores.put(name, store);
        }
        store.open = true;
        return store;
    }

    @Override
    public synchronized void reset(String name) throws RecordStoreException {
        PinConstraints store = stores.get(name);
        if (store == null) {
            throw new RecordStoreNotFoundException(name);
        }
        if (store.isOpen()) {
            throw new RecordStoreException("Record store " + name + " is open");
        }
        stores.remove(name);
    }
}
