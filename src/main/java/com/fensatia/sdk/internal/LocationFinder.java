/*
 * Finds one device location and reports it to a Listener once. requestLocation first takes the
 * best last known fix from the network and GPS providers and delivers it at once if it is recent
 * and accurate enough. Otherwise it registers a LocationUpdateListener on each enabled provider
 * and starts a Timer. The listener and the timer task share an AtomicBoolean and an
 * AtomicReference, so whichever finishes first makes the single callback and the other stays
 * silent.
 */
package com.fensatia.sdk.internal;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.nativeloader.NativeUtils;

final class LocationFinder implements LocationProvider {
    
    final LocationManager locationManager;
    /**
     * Both provider flags are read once in the constructor. A provider switched on or off later is
     * not seen by requestLocation or isLocationEnabled.
     */
    private final boolean hasGps;
    private final boolean hasNetwork;
    private final Context context;
    private final Looper looper;

    LocationFinder(Context context, Looper looper) {
        this.context = context;
        this.looper = looper;
        locationManager = (LocationManager) context.getSystemService(NativeUtils.nativeLookup(1968));
        hasGps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        hasNetwork = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
    
    // Uses the last known fix if it is usable; otherwise listens for updates until a usable fix
    // arrives or the timeout passes.
    public final void requestLocation(long checkForLatestLocationTimeoutSeconds, long maxAccuracyMetres, long maxAgeSeconds, final Listener callback) {
        final Location location = bestLastKnown(maxAccuracyMetres, maxAgeSeconds);
        if (!isUsable(location, maxAccuracyMetres, maxAgeSeconds)) {
            // Seeded with the last known fix, so a timeout can still report that fix even though
            // it failed the limits. If neither provider had a fix, it starts as null.
            final AtomicReference<Location> reference = new AtomicReference<>(location);
            // Guards the single callback. The timer thread and the looper thread each call
            // getAndSet(true) before reporting.
            final AtomicBoolean done = new AtomicBoolean(false);
            final Timer timer = new Timer("SdkLocation");
            final LocationUpdateListener listener = new LocationUpdateListener(locationManager, timer, maxAccuracyMetres, maxAgeSeconds, callback, done, reference);
            // Runs on the Timer's own thread. Example: a timeout of 10 seconds schedules it at
            // 10000 ms.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Updates are stopped first, so no fix arrives after the timer has decided.
                    locationManager.removeUpdates(listener);
                    timer.cancel();
                    Location location = reference.get();
                    // A held fix is reported even if it is not usable, and with none onFailure is
                    // called. If the listener already reported, done is true and both branches are
                    // skipped.
                    if (location != null && !done.getAndSet(true)) {
                        callback.onLocation(location);
                    } else if (!done.getAndSet(true)) {
                        callback.onFailure();
                    }
                }
            }, TimeUnit.SECONDS.toMillis(checkForLatestLocationTimeoutSeconds));
            // Updates come at most every 1000 ms or 1 metre, on the given looper. With neither
            // provider enabled, none are requested and only the timer ends the request.
            if (hasNetwork) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 1, listener, looper);
            }
            if (hasGps) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, listener, looper);
            }
        } else {
            // A usable last fix is reported at once, on the caller's thread, with no timer or
            // listener started.
            callback.onLocation(location);
        }
    }
    
    // Prefers a usable GPS fix, then a usable network fix, then the more recent of the two.
    private Location bestLastKnown(long maxAccuracyMetres, long maxAgeSeconds) {
        Location network = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        Location gps = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // When only one provider has a fix, that fix is returned without checking the limits.
        // requestLocation then checks it.
        if (network == null) {
            return gps;
        } else if (gps == null) {
            return network;
        } else if (isUsable(gps, maxAccuracyMetres, maxAgeSeconds)) {
            return gps;
        } else if (isUsable(network, maxAccuracyMetres, maxAgeSeconds)) {
            return network;
        } else if (ageSeconds(gps) < ageSeconds(network)) {
            return gps;
        } else {
            return network;
        }
    }

    public final boolean hasLocationPermission() {
        // Either fine or coarse permission is enough.
        return (PermissionChecker.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ||
                PermissionChecker.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION));
    }
    
    public final boolean isLocationEnabled() {
        // True when at least one of the two providers was enabled at construction.
        if (!hasGps && !hasNetwork) {
            return false;
        }
        return true;
    }
    
    private static boolean isUsable(Location location, long maxAccuracyMetres, long maxAgeSeconds) {
        return location != null && isRecent(location, maxAgeSeconds) && isAccurate(location, maxAccuracyMetres);
    }

    private static boolean isRecent(Location location, long maxAgeSeconds) {
        // The check is strictly under the limit: with maxAgeSeconds 60, a fix that is 60 seconds
        // old is not recent.
        return location != null && ageSeconds(location) < maxAgeSeconds;
    }
    
    private static long ageSeconds(Location location) {
        final long nowSeconds, eventSeconds;
        // From API 17 on, ages are measured against elapsed realtime since boot, which wall-clock
        // changes don't move. Older versions compare wall-clock times. Both sides are truncated to
        // whole seconds before subtracting, so 1000.9 minus 940.2 gives 60.
        if (Build.VERSION.SDK_INT >= 17) {
            nowSeconds = TimeUnit.NANOSECONDS.toSeconds(SystemClock.elapsedRealtimeNanos());
            eventSeconds = TimeUnit.NANOSECONDS.toSeconds(location.getElapsedRealtimeNanos());
        } else {
            nowSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
            eventSeconds = TimeUnit.MILLISECONDS.toSeconds(location.getTime());
        }
        return nowSeconds - eventSeconds;
    }
    
    private static boolean isAccurate(Location location, long maxAccuracyMetres) {
        // getAccuracy is a radius in metres as a float, compared strictly: with a limit of 50, an
        // accuracy of 50.0 fails.
        if (location == null || !(location.getAccuracy() < maxAccuracyMetres)) {
            return false;
        }
        return true;
    }
    
    final class LocationUpdateListener implements LocationListener {

        /**
         * Shared with the timer task. It holds the most accurate fix seen so far, which the timer
         * reports on timeout.
         */
        private final AtomicReference<Location> best;
        private final Listener callback;
        private final long maxAccuracy;
        private final LocationManager manager;
        private final long maxAge;
        private final AtomicBoolean done;
        private final Timer timer;

        LocationUpdateListener(LocationManager locationManager, Timer timer, long maxAccuracy, long maxAge, Listener callback, AtomicBoolean done, AtomicReference<Location> best) {
            this.callback = callback;
            this.manager = locationManager;
            this.timer = timer;
            this.maxAccuracy = maxAccuracy;
            this.maxAge = maxAge;
            this.done = done;
            this.best = best;
        }
        
        @Override
        public final void onLocationChanged(Location location) {
            // Keeps whichever fix has the smaller accuracy value, and a first fix always fills an
            // empty reference.
            Location currentBest = best.get();
            if (currentBest == null) {
                best.set(location);
            } else if (location.getAccuracy() < currentBest.getAccuracy()) {
                best.set(location);
            }
            // A usable fix is reported as it arrived, not the stored best. Cancelling the timer
            // and removing updates stops further work, and done keeps a timer task that is already
            // running from reporting too.
            if (isUsable(location, maxAccuracy, maxAge)) {
                timer.cancel();
                manager.removeUpdates(this);
                if (!done.getAndSet(true)) {
                    callback.onLocation(location);
                }
            }
        }

        /**
         * Status and provider changes are ignored. A provider turned off just sends no more fixes,
         * and the timer ends the request.
         */
        @Override
        public final void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public final void onProviderEnabled(String provider) {
        }

        @Override
        public final void onProviderDisabled(String provider) {
        }
        
    }
    
}
