/*
 * Builds one data-collection component per configuration key and keeps a map of listener callbacks
 * by key. One specific key gets a SecurityChecker made from its own settings map and the Android
 * context. Every other key gets a NamedComponent that holds just the key.
 */
package com.fensatia.sdk.internal;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import app.nativeloader.u;

@SuppressWarnings("ALL")
public final class ServiceRegistry implements ComponentProvider {
    private final Context context;
    private final Map<String, Map<String, String>> configs;
    /**
     * A plain HashMap, so putting an existing key replaces the earlier listener.
     */
    private final Map<String, ListenerMessage.AppMultifactor> listeners;

    public ServiceRegistry(Map<String, Map<String, String>> configs, Context context) {
        this.configs = configs;
        this.listeners = new HashMap();
        this.context = context;
    }

    @Override
    public final Collection<DataCollector> createComponents() {
        Collection<DataCollector> modules = new ArrayList<>();
        for (String key : this.configs.keySet()) {
            // Only the one known key gets a module built from its configuration.
            boolean configured = true;
            // The hash test is only a shortcut and equals decides, so another key with the same
            // hash still gets a NamedComponent.
            if (key.hashCode() != -49109852 || !key.equals(u.a(1172))) {
                configured = false;
            }
            if (configured) {
                modules.add(new SecurityChecker(new SourceLayoutResId(), this.configs.get(key), this.context));
            } else {
                modules.add(new NamedComponent(key));
            }
        }
        return modules;
    }

    @Override
    public final void putCallback(String key, ListenerMessage.AppMultifactor listener) {
        this.listeners.put(key, listener);
    }

    @Override
    public final Map<String, ListenerMessage.AppMultifactor> getCallbacks() {
        // Returns the live map, so later putCallback calls show through it.
        return this.listeners;
    }
}
