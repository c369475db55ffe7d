package com.fensatia.sdk.internal;

import java.util.Set;

/**
 * Named text values in groups.
 */
public interface EntryStorage {
    Set<String> getNames(String group);

    /** The names whose values cannot be read under the current privilege. */
    Set<String> getUnreadableNames(String group);

    Set<String> getValues(String group);

    void put(String group, String name, String value);

    void remove(String group, String name);

    void removeGroup(String group);
}
