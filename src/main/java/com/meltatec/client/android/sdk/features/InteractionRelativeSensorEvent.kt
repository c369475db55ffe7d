package com.meltatec.client.android.sdk.features

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.os.Handler
import com.meltatec.client.android.sdk.core.Utils
import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.data.JsonBuffer
import com.meltatec.client.android.sdk.events.EventsSubscriber
import com.meltatec.client.android.sdk.events.interactionEvents.InteractionEvent
import org.greenrobot.eventbus.Subscribe
import org.json.JSONArray

/**
 * A sensor feature whose samples are sent only around the user's interactions: samples wait in
 * the history buffer (the most recent ones, up to its size), and each interaction moves them into
 * the feature's buffer.
 */
abstract class InteractionRelativeSensorEvent(
    builder: FeatureDataBuilder,
    buffer: JsonBuffer,
    private val historyBuffer: JsonBuffer,
    private val sensorService: SensorService,
    private val sensorThreadHandler: Handler,
    protected val utils: Utils,
    private val eventsSubscriber: EventsSubscriber,
    private val samplePeriod: Int,
    protected val sensorPrecision: Int
) : EventFeature(buffer, builder), SensorEventListener {

    abstract val sensorType: Int

    abstract val sensorFriendlyName: String

    abstract val sensorTypeString: String

    abstract fun handleSensorChange(event: SensorEvent)

    open fun shouldRecordSample(event: SensorEvent): Boolean = isEnabled && event.sensor?.type == sensorType

    protected fun addToBuffer(data: JSONArray) {
        historyBuffer.add(data)
    }

    override fun start() {
        if (!sensorService.registerListener(this, sensorType, samplePeriod, sensorThreadHandler)) {
            Log.logger.info("$sensorFriendlyName ($sensorTypeString) is not available on this device")
        }
        eventsSubscriber.subscribe(this)
    }

    override fun stop() {
        sensorService.unregisterListener(this)
        eventsSubscriber.unsubscribe(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        try {
            if (shouldRecordSample(event)) {
                handleSensorChange(event)
            }
        } catch (t: Throwable) {
            Log.logger.error("error collecting $sensorFriendlyName sample", t)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    @Subscribe
    fun onInteraction(event: InteractionEvent) {
        if (!isEnabled || historyBuffer.isEmpty) return
        val samples = historyBuffer.get()
        for (i in 0 until samples.length()) {
            appendDataToBuffer(samples.getJSONArray(i))
        }
    }
}
