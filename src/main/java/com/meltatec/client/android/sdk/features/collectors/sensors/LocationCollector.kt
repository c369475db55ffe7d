/*
 * Records the device's location as buffered location events for a limited time. start checks the
 * fine-location permission and connects the Google API client. Once connected, onConnected asks
 * the fused provider for high-accuracy updates delivered on the sensor thread. onLocationChanged
 * drops unchanged fixes and stops once the timeout passes. stop tears the connection down, and a
 * second start without a stop throws.
 */
package com.meltatec.client.android.sdk.features.collectors.sensors

import android.Manifest
import android.location.Location
import android.os.Bundle
import android.os.Handler

import com.meltatec.client.android.sdk.core.Utils
import com.meltatec.client.android.sdk.core.configuration.ConfigurationRepository
import com.meltatec.client.android.sdk.core.exceptions.InvalidOperationException
import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.core.permissions.PermissionService
import com.meltatec.client.android.sdk.data.JsonBuffer
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.EventFeature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder
import com.meltatec.client.android.sdk.wrappers.FusedLocationApi
import com.meltatec.client.android.sdk.wrappers.GoogleApiBuilder
import com.meltatec.client.android.sdk.wrappers.LocationRequestWrapper
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices

@Suppress("JoinDeclarationAndAssignment", "JoinDeclarationAndAssignment")
internal class LocationCollector(
        googleApiBuilder: GoogleApiBuilder,
        private val permissionService: PermissionService,
        private val fusedLocationApi: FusedLocationApi,
        private val locationRequestWrapper: LocationRequestWrapper,
        private val sensorThreadHandler: Handler,
        builder: FeatureDataBuilder,
        buffer: JsonBuffer,
        private val utils: Utils,
        private var timeout: Long
) : EventFeature(buffer, builder), GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    override val group = "location_events"
    override val name = "locationEvents"
    override val configKey = ConfigKeys.isLocationEvents

    /**
     * Last fix written to the buffer, used to skip repeats; stop does not reset it, so a restarted
     * collection compares against the fix from the earlier run.
     */
    private var lastLocation: Location? = null
    private val apiClient: GoogleApiClient
    /**
     * Start of the timeout window in device-clock milliseconds, set again at the first fix after
     * each connect.
     */
    private var collectionStartTime: Long = 0
    private var isWaitingForFirstSample = true

    init
    {
        locationRequestWrapper.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        // Fixes are requested at most every 500 ms, so a long timeout can produce many samples.
        locationRequestWrapper.setInterval(500) //0.5 second in msec

        // This object handles connection, failure and suspension callbacks, so connecting drives
        // onConnected or onConnectionFailed here.
        apiClient = googleApiBuilder
                .addApi(LocationServices.API)
                .addOnConnectionFailedListener(this)
                .addConnectionCallbacks(this)
                .build()
    }

    override fun configure(configurationRepository: ConfigurationRepository) {
        super.configure(configurationRepository)
        // The configured value replaces timeout only when the key derived from TimeoutMsec is
        // present; otherwise the constructor value stays.
        timeout = configurationRepository.getLong(getKey("TimeoutMsec"), timeout)
    }

    override fun onConnected(bundle: Bundle?) {
        try
        {
            // Re-arms the flag so the window restarts at the first fix this connection delivers.
            isWaitingForFirstSample = true
            collectionStartTime = utils.currentTimeMillis()
            // Passing the handler's looper makes onLocationChanged run on the sensor thread, not
            // the caller's.
            fusedLocationApi.requestLocationUpdates(apiClient, locationRequestWrapper, this, sensorThreadHandler.looper)
        }
        catch (e: Throwable)
        {
            Log.logger.error(e.toString())
        }
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        Log.logger.error("Failed to connect to google play services: ${connectionResult.errorMessage}")
    }


    override fun onConnectionSuspended(cause: Int) {
        Log.logger.warning("Google play services suspended $cause")
    }

    override fun onLocationChanged(location: Location) {
        if (!isEnabled) {
            return
        }
        try {
            if (isWaitingForFirstSample)
            {
                // The window starts at the first delivered fix, so time spent waiting for a fix
                // does not count.
                collectionStartTime = utils.currentTimeMillis()
                isWaitingForFirstSample = false
            }

            val time = location.time
            // The fix's own timestamp is compared with a device-clock start, e.g. timeout 60000,
            // start 1000000 and fix time 1060000 gives 60000, which stops collection. Only
            // isEnabled is cleared, so later fixes return early above while updates stay
            // registered until stop.
            if (time - collectionStartTime >= timeout) {
                Log.logger.info("Location duration time has reached. Stopping collection")
                isEnabled = false
                return
            }

            //get the previous value
            if (lastLocation != null) {
                //if location has not changed - do not send the sample
                val distance = location.distanceTo(lastLocation!!)
                // Only an exact zero distance is skipped; any movement, however small, is
                // recorded.
                if (distance == 0f) {
                    Log.logger.debug("location equals previous sample: $location")
                    return
                }
            }

            // Stored before appending, so a fix whose append throws still counts as the previous
            // sample.
            lastLocation = location

            val eventId = currentEventId

            appendDataToBuffer(builder.buildLocation(eventId,
                    time,
                    location.longitude,
                    location.latitude,
                    location.accuracy.toDouble(),
                    location.speed,
                    location.provider))

        } catch (e: Throwable) {
            Log.logger.error(e.toString())
        }
    }

    override fun start() {
        if (isStarted) {
            val errorMessage = "Location events collector is already started. Aborting the start operation."
            Log.logger.error(errorMessage)
            throw InvalidOperationException(errorMessage)
        }
        // Returns without setting isStarted, so start may be called again after the permission is
        // granted.
        if (!permissionService.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            Log.logger.info("location permission is denied. Location data will not be collected")
            return
        }
        try {
            Log.logger.info("location permission is granted. Connecting to location services")
            // isStarted is set only if connect does not throw; connection failures reported later
            // arrive in onConnectionFailed instead.
            apiClient.connect()
            isStarted = true
        } catch (e: Throwable) {
            Log.logger.error("error connecting to google API:$e")
        }

    }

    override fun stop() {
        // Update removal happens only while connected, a pending connection is cancelled, and
        // isStarted is cleared in every case.
        if (apiClient.isConnected) {
            Log.logger.debug("stopping google play services")
            fusedLocationApi.removeLocationUpdates(apiClient, this)
            apiClient.disconnect()
        } else if (apiClient.isConnecting) {
            apiClient.disconnect()
        }
        isStarted = false
    }


}
