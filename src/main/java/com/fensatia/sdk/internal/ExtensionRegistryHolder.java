/*
 * Holds a map of entries: a mutable HashMap for ordinary instances, or a shared read-only empty
 * map in EMPTY; getInstance hands creation to ExtensionRegistryLoader.
 */
package com.fensatia.sdk.internal;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.nativeloader.u;

public final class ExtensionRegistryHolder {
    private static volatile boolean initialized;
    private static final Class<?> registryClass;
    static final ExtensionRegistryHolder EMPTY;
    private final Map<Object, Object> entries;

    /**
     * If no class has the name that u.a supplies, this returns null instead of throwing, so class
     * initialization still completes and registryClass is left null.
     */
    private static Class<?> loadRegistryClass() {
        try {
            return Class.forName(u.a(1353));
        }
        catch (ClassNotFoundException ex) {
            return null;
        }
    }

    static {
        registryClass = loadRegistryClass();
        EMPTY = new ExtensionRegistryHolder((byte)0);
    }

    public static ExtensionRegistryHolder getInstance() {
        return ExtensionRegistryLoader.create();
    }

    ExtensionRegistryHolder() {
        this.entries = new HashMap<Object, Object>();
    }

    private ExtensionRegistryHolder(final byte b) {
        // EMPTY gets Collections.emptyMap, a read-only map, so it cannot gain entries.
        this.entries = Collections.emptyMap();
    }
}
