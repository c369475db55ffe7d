package com.fensatia.sdk.internal;

import java.util.HashMap;
import java.util.Map;

/**
 * The message classes by their type numbers ({@link MessageTypes}).
 */
public final class TypeRegistry {
    private final Map<Integer, Class<?>> types = new HashMap<>();

    public final void register(int number, Class<?> type) {
        types.put(number, type);
    }
}
