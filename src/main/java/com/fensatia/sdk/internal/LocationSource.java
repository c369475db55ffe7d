package com.fensatia.sdk.internal;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * The location through Android's LocationManager: the last known location when it is recent and
 * accurate enough, else an update from the network or GPS provider, else a failure at the timeout.
 */
final class LocationSource implements LocationProvider {
    private final Context context;
    private final Looper looper;

    LocationSource(Context context, Looper looper) {
        this.context = context;
        this.looper = looper;
    }

    @Override
    public boolean hasLocationPermission() {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean isLocationEnabled() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isLocationEnabled();
    }

    @Override
    @SuppressWarnings("MissingPermission")
    public void requestLocation(long timeoutMillis, final long minAccuracyMeters, long maxAgeSeconds, final Listener listener) {
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            listener.onFailure();
            return;
        }
        long now = System.currentTimeMillis();
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null && last.getAccuracy() <= minAccuracyMeters && now - last.getTime() <= maxAgeSeconds * 1000L) {
                listener.onLocation(last);
                return;
            }
        }
        final Handler handler = new Handler(looper);
        final LocationListener updates = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (location.getAccuracy() <= minAccuracyMeters) {
                    manager.removeUpdates(this);
                    handler.removeCallbacksAndMessages(null);
                    listener.onLocation(location);
                }
            }
        };
        for (String provider : manager.getProviders(true)) {
            manager.requestLocationUpdates(provider, 0L, 0f, updates, looper);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                manager.removeUpdates(updates);
                listener.onFailure();
            }
        }, timeoutMillis);
    }
}
