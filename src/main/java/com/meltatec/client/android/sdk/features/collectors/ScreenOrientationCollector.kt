/*
 * Records screen orientation changes as timestamped events appended to the EventFeature buffer.
 * The constructor registers this object for component callbacks and immediately records the
 * starting orientation. After that, the system calls onConfigurationChanged, which forwards to
 * onOrientationChanged. currentOrientation holds the last recorded value and filters out
 * configuration changes that leave the orientation unchanged.
 */
package com.meltatec.client.android.sdk.features.collectors

import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration
import com.meltatec.client.android.sdk.core.Utils
import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.data.JsonBuffer
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.EventFeature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder

class ScreenOrientationCollector(
    application: Application,
    builder: FeatureDataBuilder,
    private val utils: Utils,
    buffer: JsonBuffer
) : EventFeature(buffer,builder),ComponentCallbacks {
    private var currentOrientation: Int = 0

    init {
        application.registerComponentCallbacks(this)
        // This first event is recorded whether or not isEnabled is set, which gives the buffer a
        // starting point.
        onOrientationChanged(application.resources.configuration.orientation)
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        // Other configuration changes, such as locale or font scale, also arrive here, and
        // comparing against currentOrientation drops them.
        if (isEnabled && this.currentOrientation != configuration.orientation)
            onOrientationChanged(configuration.orientation)
    }

    override fun onLowMemory() {
        // Do nothing
    }

    private fun onOrientationChanged(newOrientation: Int) {
        try {
            currentOrientation = newOrientation
            val eventId = currentEventId
            val time = utils.currentTimeMillis()
            val data = builder.buildScreenOrientation(eventId, time, currentOrientation)
            appendDataToBuffer(data)
        } catch (t: Throwable) {
            Log.logger.error("error collecting screen orientation", t)
        }
    }

    override val name: String
        get() = "screenOrientationEvents"
    override val configKey: ConfigKeys
        get() = ConfigKeys.isScreenOrientationEvents
    override val group: String
        get() = "screen_orientation"

}
