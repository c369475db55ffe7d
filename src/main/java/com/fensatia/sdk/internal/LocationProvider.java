package com.fensatia.sdk.internal;

import android.location.Location;

/**
 * The device's location, as a location collector asks for it.
 */
public interface LocationProvider {
    boolean hasLocationPermission();

    boolean isLocationEnabled();

    /**
     * Asks for a location at least as accurate as given and no older than given; the listener
     * hears of it, or of the failure, once.
     */
    void requestLocation(long timeoutMillis, long minAccuracyMeters, long maxAgeSeconds, Listener listener);

    interface Listener {
        void onLocation(Location location);

        void onFailure();
    }
}
