/*
 * Turns long presses into buffered data items. start registers the collector with the injected
 * ILongPressEventEmitter, which then calls onLongPress. Each call builds an item from the current
 * event id, the time from utils and the event's screen-absolute raw coordinates, then appends it
 * to the buffer. stop unregisters the collector, and start throws if called again without a stop
 * in between.
 */
package com.meltatec.client.android.sdk.features.collectors.gestures

import android.view.MotionEvent

import com.meltatec.client.android.sdk.core.Utils
import com.meltatec.client.android.sdk.core.exceptions.InvalidOperationException
import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.data.JsonBuffer
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.EventFeature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder

class LongPressEventCollector(
    buffer: JsonBuffer,
    builder: FeatureDataBuilder,
    private val utils: Utils,
    private val longPressEventEmitter: ILongPressEventEmitter
) :
    EventFeature(buffer, builder), ILongPressEventListener {
    override val group: String
        get() = "longpress_events"

    override val name: String
        get() = "longPressEvents"

    override val configKey: ConfigKeys
        get() = ConfigKeys.isLongPressEvents

    override fun onLongPress(event: MotionEvent) {
        // A collector that is registered but disabled drops the event without recording anything.
        if (!isEnabled) return
        try {
            val eventId = currentEventId.toLong()
            val recordTimestamp = utils.currentTimeMillis()

            val longPressBufferItem = builder.buildLongPress(
                eventId,
                recordTimestamp,
                event.rawX,
                event.rawY
            )

            appendDataToBuffer(longPressBufferItem)
        } catch (t: Throwable) {
            Log.logger.error("error collecting long press event", t)
        }
    }

    override fun start() {
        if (isStarted) {
            Log.logger.error("Long Press events collector is already started. Aborting the start operation.")
            throw InvalidOperationException("Long Press events collector is already started. Aborting the start operation.")
        }
        longPressEventEmitter.setEventListener(this)
        isStarted = true
    }

    /**
     * Unlike start, stop does not check isStarted, so it can be called at any time.
     */
    override fun stop() {
        longPressEventEmitter.removeEventListener(this)
        isStarted = false
    }
}
