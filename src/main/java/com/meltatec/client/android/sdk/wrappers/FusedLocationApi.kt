package com.meltatec.client.android.sdk.wrappers

import android.os.Looper
import com.meltatec.client.android.sdk.core.logging.Log
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationServices

/**
 * Wrapper around the LocationServices.FusedLocationApi API.
 */
class FusedLocationApi {
    /**
     * Removes location updates for the specified LocationListener. Following this call, updates will no longer
     * occur for this listener.
     *
     * @param apiClient A GoogleApiClient connected to LocationServices.API.
     * @param locationListener Identifier for a listener registered in [requestLocationUpdates]
     */
    fun removeLocationUpdates(apiClient: GoogleApiClient?, locationListener: LocationListener?) {
        // Registrations are matched by listener instance, so pass the same instance that was given
        // to requestLocationUpdates.
        LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, locationListener)
    }

    /**
     * Requests location updates with the criteria specified in the given LocationRequest. A missing
     * location permission is logged instead of thrown.
     *
     * @param apiClient A GoogleApiClient connected to LocationServices.API.
     * @param locationRequestWrapper The wrapped information for controlling the frequency and accuracy of location updates.
     * @param locationListener The listener that receives the location updates.
     * @param looper The looper on which the listener is called.
     */
    fun requestLocationUpdates(apiClient: GoogleApiClient?, locationRequestWrapper: LocationRequestWrapper, locationListener: LocationListener?, looper: Looper?) {
        // Only SecurityException is caught here, so the caller gets no sign that updates were
        // never started. Other exceptions still reach the caller.
        try {
            // A null looper makes the callbacks run on the calling thread's looper.
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequestWrapper.getLocationRequest(), locationListener, looper)
        } catch (e: SecurityException) {
            Log.logger.error("no location permission granted: " + e)
        }
    }
}
