/*
 * Records accelerometer readings as feature data, keeping a reading only when the acceleration
 * vector has moved at least a configurable threshold since the previous event. handleSensorChange
 * computes that distance, stores the new vector, truncates the axes to the configured precision
 * and buffers a record built by the builder. shouldRecordSample adds a check that the event has
 * exactly three values. start and stop wrap the base class while tracking isStarted, and configure
 * can replace the threshold at runtime.
 */
package com.meltatec.client.android.sdk.features.collectors.sensors.accelerometer

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.os.Build
import android.os.Handler

import com.meltatec.client.android.sdk.core.Utils
import com.meltatec.client.android.sdk.core.configuration.ConfigurationRepository
import com.meltatec.client.android.sdk.core.exceptions.InvalidOperationException
import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.data.JsonBuffer
import com.meltatec.client.android.sdk.events.EventsSubscriber
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.FeatureDataBuilder
import com.meltatec.client.android.sdk.features.InteractionRelativeSensorEvent
import com.meltatec.client.android.sdk.features.SensorService

import kotlin.math.pow
import kotlin.math.sqrt

/// Accelerometer sensor collection.
class AccelerometerCollector(
    sensorService: SensorService,
    sensorThreadHandler: Handler,
    builder: FeatureDataBuilder,
    buffer: JsonBuffer,
    historyBuffer: JsonBuffer,
    utils: Utils,
    eventsSubscriber: EventsSubscriber,
    samplePeriod: Int,
    private var threshold: Double,
    sensorPrecision: Int
) : InteractionRelativeSensorEvent(
    builder,
    buffer,
    historyBuffer,
    sensorService,
    sensorThreadHandler,
    utils,
    eventsSubscriber,
    samplePeriod,
    sensorPrecision
) {
    override val sensorType: Int
        get() = Sensor.TYPE_ACCELEROMETER

    override val sensorFriendlyName: String
        get() = "Accelerometer"

    override val configKey: ConfigKeys
        get() = ConfigKeys.isAccelerometerEvents

    override val group: String
        get() = "accelerometer_events"

    override val name: String
        get() = "accelerometerEvents"

    /**
     * The string constant exists only from API level 20, so older devices report "Unavailable".
     */
    override val sensorTypeString: String
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) Sensor.STRING_TYPE_ACCELEROMETER else "Unavailable"

    /**
     * The previous reading starts at the origin, so the first event's delta is its full magnitude:
     * for example, (0, 0, 9.8) gives a delta of 9.8.
     */
    private var lastX = 0.0
    private var lastY = 0.0
    private var lastZ = 0.0

    override fun handleSensorChange(event: SensorEvent) {
        val values = event.values
        val x = values[0].toDouble()
        val y = values[1].toDouble()
        val z = values[2].toDouble()
        // Distance moved since the previous reading; only larger moves are recorded.
        val delta = sqrt((x - lastX).pow(2) + (y - lastY).pow(2) + (z - lastZ).pow(2))

        // The stored vector is updated on every event, even below the threshold, so delta compares
        // consecutive readings rather than the last recorded one.
        lastX = x
        lastY = y
        lastZ = z
        val truncX = utils.truncate(x, sensorPrecision)
        val truncY = utils.truncate(y, sensorPrecision)
        val truncZ = utils.truncate(z, sensorPrecision)

        // For example, a move from (0, 0, 9.8) to (0, 0.3, 9.8) gives a delta of 0.3, which is
        // recorded only when the threshold is 0.3 or less.
        if (delta >= threshold) {
            addToBuffer(
                builder.buildAccelerometer(
                    currentEventId,
                    utils.upTimeToEpoch(event.timestamp),
                    truncX,
                    truncY,
                    truncZ
                )
            )
        }
    }

    /**
     * handleSensorChange reads indices 0 to 2, so any other length is rejected here.
     */
    override fun shouldRecordSample(event: SensorEvent) = super.shouldRecordSample(event) && event.values.size == 3

    override fun start() {
        // A second start without a stop throws instead of calling the base start again.
        if (isStarted) {
            val message = "Accelerometer events collector is already started. Aborting the start operation."
            Log.logger.error(message)
            throw InvalidOperationException(message)
        }

        super.start()

        isStarted = true
    }

    override fun stop() {
        super.stop()

        isStarted = false
    }

    @Synchronized
    override fun configure(configurationRepository: ConfigurationRepository) {
        super.configure(configurationRepository)
        // The current threshold is passed as the default for the configured value.
        threshold = configurationRepository.getDouble(getKey("Threshold"), threshold)
    }
}
