package com.fensatia.sdk.internal;

import app.nativeloader.NativeUtils;

final class ExtensionRegistryLoader {
    /**
     * Resolved once at class load; null when the protobuf ExtensionRegistry class is not on the
     * classpath.
     */
    static final java.lang.Class<?> registryClass = findRegistryClass();
    private static java.lang.Class<?> findRegistryClass() {
        try {
            return java.lang.Class.forName("com.google.protobuf.ExtensionRegistry");
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    // Falls back to the empty set when the full registry class is absent or cannot be invoked.
    public static ExtensionRegistryHolder emptyRegistry() {
        java.lang.Class<?> registryClass;
        if ((registryClass = ExtensionRegistryLoader.registryClass) != null) {
            try {
                // Static method called with a null receiver. A result that is not a registry
                // throws ClassCastException, which is caught and also falls back.
                return (ExtensionRegistryHolder) registryClass.getMethod(NativeUtils.nativeLookup(1363)).invoke(null);
            } catch (Exception e) { }
        }
        return ExtensionRegistryHolder.EMPTY;
    }

    /**
     * A new registry with an entry map of its own.
     */
    static ExtensionRegistryHolder create() {
        return new ExtensionRegistryHolder();
    }
}
