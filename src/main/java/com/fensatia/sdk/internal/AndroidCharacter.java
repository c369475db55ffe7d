/*
 * Turns the account map into one DataCollector per account id and keeps a map of keyed multifactor
 * callbacks. The id equal to the string from a native lookup becomes a GeolocationRequest, built
 * from a fresh LocationFinder, the shared context, looper and location listener, and that id's own
 * settings map. Every other id becomes a NamedComponent. putCallback and getCallbacks share one
 * map, and getCallbacks returns that map itself rather than a copy, so callers see later
 * additions.
 */
package com.fensatia.sdk.internal;

import android.content.Context;
import android.os.Looper;

import com.fensatia.sdk.listener.LocationPermissionListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import app.nativeloader.NativeUtils;

/**
 * Builds one DataCollector per account id. The id that matches the looked-up name gets a
 * GeolocationRequest with its own account map, and every other id gets a NamedComponent.
 */
public final class AndroidCharacter implements ComponentProvider {
    private static int index = 1;
    private static int lastIndex = 0;

    /**
     * Callbacks by key; a later putCallback with the same key replaces the earlier callback.
     */
    private final Map<String, ListenerMessage.AppMultifactor> listeners = new HashMap<>();
    private final Map<String, Map<String, String>> accounts;
    private final Context context;
    private final Looper looper;
    private final LocationPermissionListener locationListener;

    AndroidCharacter(Map<String, Map<String, String>> accounts, Context context, Looper looper,
                     LocationPermissionListener locationListener) {
        this.accounts = accounts;
        this.context = context;
        this.looper = looper;
        this.locationListener = locationListener;
    }

    @Override
    public Collection<DataCollector> createComponents() {
        Collection<DataCollector> measurables = new ArrayList<>();
        // The returned collection follows the account map's key iteration order and holds exactly
        // one entry per account id.
        for (String id : accounts.keySet()) {
            int i = (index + 49) % 128;
            lastIndex = i;
            int i2 = i % 2;
            boolean isReceiver = false;

            // The hash check is a quick pre-filter; the equals call against the native lookup
            // decides the match, so only an id equal to that string takes the GeolocationRequest
            // branch.
            if (id.hashCode() == 66670086 && id.equals(NativeUtils.nativeLookup(865))) {
                isReceiver = true;
            }
            if (isReceiver) {
                int i3 = (lastIndex + 95) % 128;
                index = i3;
                int i4 = i3 % 2;
                // The geolocation component receives the matching id's own settings map, looked up
                // again from the account map.
                measurables.add(new GeolocationRequest(new LocationFinder(context, looper), accounts.get(id), locationListener));
                int i5 = (index + 101) % 128;
                lastIndex = i5;
                int i6 = i5 % 2;
            } else {
                // Any id that does not match becomes a component that carries only the id.
                measurables.add(new NamedComponent(id));
            }
        }
        return measurables;
    }

    @Override
    public void putCallback(String key, ListenerMessage.AppMultifactor callback) {
        int i = (index + 69) % 128;
        lastIndex = i;

        listeners.put(key, callback);
        if (i % 2 != 0) {
            int i2 = 43 / 0;
        }
    }

    @Override
    public Map<String, ListenerMessage.AppMultifactor> getCallbacks() {
        int i = lastIndex;
        int i1 = (i + 37) % 128;
        index = i1;
        int i2 = i1 % 2;
        Map<String, ListenerMessage.AppMultifactor> map = listeners;
        int i3 = (i + 99) % 128;
        index = i3;
        int i4 = i3 % 2;
        return map;
    }
}
