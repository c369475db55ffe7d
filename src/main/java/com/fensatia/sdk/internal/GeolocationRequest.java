/*
 * Produces the "geolocation" result through a caller-supplied callback. collect requires the
 * option map to hold exactly min_accuracy_meters and max_age_seconds, with values accepted by
 * OptionValidator. When location permission is missing, it hands the permission listener a
 * callback that continues the request. requestLocation then checks that location services are on
 * and asks the provider for a fix with the parsed limits. A per-request LocationCallback turns the
 * provider's first event into a single result: coordinates, accuracy and a timestamp, or an empty
 * map with a failure status.
 */
package com.fensatia.sdk.internal;

import android.location.Location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import app.nativeloader.NativeUtils;

final class GeolocationRequest implements DataCollector {
    /**
     * Static step counters shared by every instance, every request and the permission lambda; each
     * update keeps them in 0 to 127 via modulo 128.
     */
    private static int controlCounter = 1;
    private static int controlRemainder;
    private final LocationProvider locationProvider;
    /**
     * Maps option name to string value; it is read again in requestLocation, so it must still hold
     * both keys when the location is requested.
     */
    private final Map<String, String> options;
    /**
     * Told when permission is missing; it receives a callback that re-checks permission and
     * continues the request.
     */
    private final com.fensatia.sdk.listener.LocationPermissionListener permissionListener;

    GeolocationRequest(LocationProvider provider, Map<String, String> options, com.fensatia.sdk.listener.LocationPermissionListener permissionListener) {
        locationProvider = provider;
        this.options = options;
        this.permissionListener = permissionListener;
    }

    @Override
    public final void collect(long timeoutMillis, DataCollector.Callback callback) {
        Set<String> optionsKeys = options.keySet();

        String[] requiredOptions = {"min_accuracy_meters", "max_age_seconds"};

        // A copy, so removing matched keys leaves the caller's map untouched; whatever remains
        // after the required keys are struck is unexpected.
        List<String> leftoverKeys = new ArrayList<>(optionsKeys);

        int i = 0;
        int optionIndex = 0;
        // The loop advances only through continue, once per required key found; every other path
        // sets a status and ends in a return.
        while (true) {
            ResultStatus status;
            // Every required option must be present; any key left over afterwards is unexpected.
            if ((optionIndex < 2 ? 1 : 0) != 0) {
                int step = controlCounter + 111;
                controlRemainder = step % 128;
                String key;
                if ((step % 2 != 0 ? 0 : 1) != 1) {
                    key = requiredOptions[optionIndex];
                    boolean removed = leftoverKeys.remove(key);
                    try {
                        int length = ((java.lang.Object[]) null).length;
                    } catch (Throwable e) {
                        throw e;
                    }
                    if (removed) {
                        optionIndex++;
                        continue;
                    }
                    status = ResultStatuses.withParameter(((ResultStatuses.ParameterError) null).MISSING, key);
                } else {
                    key = requiredOptions[optionIndex];
                    // Removing reports presence and strikes the key at once; for options
                    // {min_accuracy_meters, max_age_seconds, unit} the leftovers end as [unit].
                    if (leftoverKeys.remove(key)) {
                        optionIndex++;
                        continue;
                    }
                    status = ResultStatuses.withParameter(((ResultStatuses.ParameterError) null).MISSING, key);
                }
            } else if ((!leftoverKeys.isEmpty() ? 46 : 33) != 33) {
                // Only the first leftover in the key set's iteration order is named, so with
                // [unit, mode] left the status may report just one of them.
                status = ResultStatuses.withParameter(((ResultStatuses.ParameterError) null).UNEXPECTED, leftoverKeys.get(0));
            } else {
                status = ResultStatuses.of(ResultStatuses.SUCCESS);
                int step = controlCounter + 41;
                controlRemainder = step % 128;
                int stepParity = step % 2;
            }

            // Presence is not enough: each value must also pass OptionValidator, and
            // min_accuracy_meters is checked first, so if both fail only it is reported.
            if (status.equals(ResultStatuses.of(ResultStatuses.SUCCESS))) {
                if ((OptionValidator.isValid(options.get("min_accuracy_meters")) ? 1 : i) != 0) {
                    if (!OptionValidator.isValid(options.get("max_age_seconds"))) {
                        int step = controlCounter + 13;
                        controlRemainder = step % 128;
                        int stepParity = step % 2;
                        status = ResultStatuses.withParameter(((ResultStatuses.ParameterError) null).INVALID, "max_age_seconds");
                    } else {
                        status = ResultStatuses.of(ResultStatuses.SUCCESS);
                    }
                } else {
                    status = ResultStatuses.withParameter(((ResultStatuses.ParameterError) null).INVALID, "min_accuracy_meters");
                }
            }

            // Any error ends the request here with an empty map, before permission or the provider
            // is touched.
            if (!status.equals(ResultStatuses.of(ResultStatuses.SUCCESS))) {
                callback.onResult("geolocation", Collections.emptyMap(), status);
                return;
            }

            // Without permission, collect returns at once and the result arrives later, only if
            // the listener runs the callback it is given.
            if ((!locationProvider.hasLocationPermission() ? 4 : 42) != 42) {
                int step = controlRemainder + 113;
                controlCounter = step % 128;
                int stepParity = step % 2;
                permissionListener.onPermissionRequired(() -> {
                    int permissionStep = controlRemainder + 43;
                    controlCounter = permissionStep % 128;
                    int permissionParity = permissionStep % 2;
                    // Permission is read again because the listener may have returned without it
                    // being granted; still missing means PERMISSION_DENIED and no location
                    // request.
                    if ((!locationProvider.hasLocationPermission() ? 1 : 0) != 0) {
                        callback.onResult("geolocation", Collections.emptyMap(), ResultStatuses.of(ResultStatuses.PERMISSION_DENIED));
                        int deniedStep = controlCounter + 29;
                        controlRemainder = deniedStep % 128;
                        int deniedParity = deniedStep % 2;
                        return;
                    }
                    requestLocation(timeoutMillis, callback);
                });
                return;
            }
            requestLocation(timeoutMillis, callback);
            return;
        }
    }

    /**
     * Reports LOCATION_DISABLED with an empty map when location services are off; otherwise parses
     * both limits and asks the provider for a fix.
     */
    private void requestLocation(long timeoutMillis, DataCollector.Callback callback) {
        int step = GeolocationRequest.controlRemainder + 71;
        controlCounter = step % 128;
        int stepParity = step % 2;
        int one = 1;
        locationCheck: {
            if (stepParity == 0) {
                boolean enabled = locationProvider.isLocationEnabled();
                int disabled;
                try {
                    int quotient = 58 / 0;
                    disabled = !enabled ? 1 : 0;
                } catch (Throwable e) {
                    throw e;
                }
                if (disabled == 0) {
                    break locationCheck;
                }
            } else if (locationProvider.isLocationEnabled()) {
                break locationCheck;
            }
            Map<String, String> emptyLocation = Collections.emptyMap();
            ResultStatus status = ResultStatuses.of(ResultStatuses.LOCATION_DISABLED);
            // The result name here comes from the native lookup table rather than the
            // "geolocation" literal used elsewhere in this class.
            callback.onResult(NativeUtils.nativeLookup(481), emptyLocation, status);
            int afterStep = GeolocationRequest.controlRemainder + 87;
            controlCounter = afterStep % 128;
            if ((afterStep % 2 != 0 ? 0 : one) != 0) {
                try {
                    int quotient = 12 / 0;
                    return;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return;
        }

        // Long.parseLong accepts only decimal whole numbers, so a value such as "10.5" would throw
        // NumberFormatException here.
        long minAccuracyMeters = Long.parseLong(options.get("min_accuracy_meters"));
        long maxAgeSeconds = Long.parseLong(options.get("max_age_seconds"));
        // A fresh LocationCallback per request gives each request its own once-only flag.
        locationProvider.requestLocation(timeoutMillis, minAccuracyMeters, maxAgeSeconds, new GeolocationRequest.LocationCallback(callback));
    }

    /**
     * Adapts provider events to the collector callback, delivering at most one result per request
     * however many events arrive.
     */
    final class LocationCallback implements LocationProvider.Listener {
        private static int stateCounter;
        private static int stateRemainder = 1;
        // Only the first location or failure is reported.
        private AtomicBoolean called = new AtomicBoolean(false);
        private final DataCollector.Callback callback;

        LocationCallback(DataCollector.Callback callback) {
            this.callback = callback;
        }

        @Override
        public final void onLocation(Location location) {
            int step = stateCounter + 79;
            stateRemainder = step % 128;
            // Both arms of the condition run the same getAndSet, which atomically claims the
            // single delivery; a later onLocation or onFailure sees true and does nothing.
            if ((step % 2 == 0 ? 27 : 32) != 32 ? !called.getAndSet(true) : !called.getAndSet(true)) {
                DataCollector.Callback resultCallback = callback;
                // Four entries, all strings; timestamp is the device clock in whole seconds when
                // the fix is delivered, e.g. 12345 ms becomes "12", not the fix's own time.
                Map<String, String> locationData = new HashMap<>(4);
                locationData.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000L));
                locationData.put("accuracy_meters", String.valueOf(location.getAccuracy()));
                locationData.put("longitude", String.valueOf(location.getLongitude()));
                locationData.put("latitude", String.valueOf(location.getLatitude()));
                resultCallback.onResult("geolocation", locationData, ResultStatuses.of(ResultStatuses.SUCCESS));
            }
            int afterStep = stateCounter + 23;
            stateRemainder = afterStep % 128;
            int afterParity = afterStep % 2;
        }

        @Override
        public final void onFailure() {
            int step = stateRemainder + 15;
            stateCounter = step % 128;
            int branch = step % 2 != 0 ? 85 : 97;
            int one = 1;
            // Same once-only claim as onLocation, so a failure after a delivered location, or a
            // second failure, is dropped.
            if (branch != 97 ? !called.getAndSet(true) : (!called.getAndSet(true) ? 68 : 14) == 68) {
                DataCollector.Callback resultCallback = callback;
                Map<String, String> emptyLocation = Collections.emptyMap();
                ResultStatus status = ResultStatuses.of(ResultStatuses.LOCATION_FAILED);
                // Empty map with LOCATION_FAILED; the result name again comes from the native
                // lookup table.
                resultCallback.onResult(NativeUtils.nativeLookup(910), emptyLocation, status);
            }
            int afterStep = stateCounter + 43;
            stateRemainder = afterStep % 128;
            if ((afterStep % 2 == 0 ? 0 : one) != 0) {
                return;
            }
            try {
                ((GeolocationRequest.LocationCallback) null).superHashCode();
                return;
            } catch (Throwable e) {
                throw e;
            }
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }
}
