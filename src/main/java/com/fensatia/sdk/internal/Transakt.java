package com.fensatia.sdk.internal;

import java.util.Map;
import java.util.Set;

/**
 * Holds an id and entries mapping each key to a set of strings. Both fields are null until
 * assigned.
 */
public final class Transakt {
    public Map<String, Set<String>> entries;

    public String id;
}
