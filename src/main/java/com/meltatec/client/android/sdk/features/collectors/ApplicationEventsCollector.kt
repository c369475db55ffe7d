/*
 * Turns app foreground and background transitions, delivered as event bus messages, into
 * application event records appended to the inherited buffer. start registers this object with
 * EventBusService so the two handle methods receive events on the main thread, and stop
 * unregisters it. Each handler maps its event to a Type and passes it to onApplicationEvent, which
 * does nothing while isEnabled is false.
 */
package com.meltatec.client.android.sdk.features.collectors

import com.meltatec.client.android.sdk.core.Utils
import com.meltatec.client.android.sdk.core.exceptions.InvalidOperationException
import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.data.JsonBuffer
import com.meltatec.client.android.sdk.events.ApplicationMaximizedEvent
import com.meltatec.client.android.sdk.events.ApplicationMinimizingEvent
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.EventFeature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder
import com.meltatec.client.android.sdk.techicalServices.events.EventBusService

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

internal class ApplicationEventsCollector
internal constructor(
    private val eventBusService: EventBusService,
    private val utils: Utils,
    builder: FeatureDataBuilder,
    buffer: JsonBuffer
) : EventFeature(buffer, builder) {
    // FOREGROUND is recorded for ApplicationMaximizedEvent and BACKGROUND for
    // ApplicationMinimizingEvent, and the value is passed on to builder.buildApplicationEvent.
    enum class Type {
        FOREGROUND, BACKGROUND
    }

    override val name = "applicationEvents"

    override val group = "application_events"

    override val configKey = ConfigKeys.isApplicationEvents

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handle(event: ApplicationMaximizedEvent) {
        onApplicationEvent(Type.FOREGROUND)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handle(event: ApplicationMinimizingEvent) {
        onApplicationEvent(Type.BACKGROUND)
    }

    @Throws(InvalidOperationException::class)
    override fun start() {
        // A second start without a stop in between throws, so the object is not subscribed twice
        // through this path; stop has no matching check.
        if (isStarted) {
            Log.logger.error("Application events collector is already started. Aborting the start operation.")
            throw InvalidOperationException("Application events collector is already started. Aborting the start operation.")
        }

        // Subscribing before setting the flag means that if subscribe throws, isStarted stays
        // false and start can be called again.
        eventBusService.subscribe(this)
        isStarted = true
    }

    override fun stop() {
        eventBusService.unsubscribe(this)
        isStarted = false
    }

    private fun onApplicationEvent(type: Type) {
        if (!isEnabled) return

        // Any failure while building or buffering the record is logged and swallowed here, so it
        // does not escape into the main-thread event handler.
        try {
            val timestamp = utils.currentTimeMillis()
            val eventId = currentEventId
            val eventData = builder.buildApplicationEvent(
                    eventId, timestamp, type)
            appendDataToBuffer(eventData)
        } catch (e: Throwable) {
            Log.logger.error("An error has occurred while collecting application events", e)
        }
    }
}
