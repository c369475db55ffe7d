package com.fensatia.sdk.internal;

import java.util.HashMap;
import java.util.Map;

/**
 * Two-way map between registered ids and types.
 */
public final class IdRegistry {
    private final Map<Integer, Object> types = new HashMap<>();
    private final Map<Object, Integer> ids = new HashMap<>();

    /**
     * @return the type registered before under this id, or null
     */
    public Object register(int id, Object type) {
        Object previous = types.put(id, type);
        if (previous != null && Integer.valueOf(id).equals(ids.get(previous))) {
            ids.remove(previous);
        }
        ids.put(type, id);
        return previous;
    }

    public Object idOf(Object type) {
        return ids.get(type);
    }

    public Object typeOf(int id) {
        return types.get(id);
    }
}
