/*
 * Turns context-change events from the event bus into records appended to a shared JSON buffer,
 * scoped to the context rather than the session. start registers the collector with
 * EventBusService and stop unregisters it. While registered, each ContextChangedEvent reaches
 * handle on the main thread. handle drops events when the feature is disabled; otherwise
 * reportContextChange asks the builder for a record stamped with the current time and appends it.
 * A second start without a stop in between throws, so calls must alternate start then stop.
 */
package com.meltatec.client.android.sdk.features.collectors

import com.meltatec.client.android.sdk.core.Utils
import com.meltatec.client.android.sdk.core.exceptions.InvalidOperationException
import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.data.JsonBuffer
import com.meltatec.client.android.sdk.events.ContextChangedEvent
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.Feature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder
import com.meltatec.client.android.sdk.techicalServices.events.EventBusService
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Collect context events.
 */
class ContextChangeCollector
/**
 * Initialise a new instance of the collector
 *
 * @param dataBuffer Data buffer
 * @param builder Builder
 * @param utils Utilities
 */
    (
        dataBuffer: JsonBuffer,
        builder: FeatureDataBuilder,
        private val utils: Utils,
        private val eventBusService: EventBusService
) : Feature(Scope.CONTEXT, dataBuffer, builder) {

    override val group: String
        get() = FEATURE_NAME

    override val name: String
        get() = FEATURE_NAME

    override val configKey: ConfigKeys
        get() = ConfigKeys.isContextChange

    /**
     * Report context change events
     *
     * @param className Name of the object signalling the context change
     * @param contextName Name/context signalled by the screen
     */
    private fun reportContextChange(className: String, contextName: String) {
        // Any failure while building or appending is logged and swallowed, so a bad event does not
        // propagate back into the event bus delivery.
        try {
            appendDataToBuffer(
                    builder!!.buildContextChange(
                            className, contextName,
                            utils!!.currentTimeMillis()
                    )
            )
        } catch (e: Throwable) {
            Log.logger.error("error collecting context change feature", e)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handle(event: ContextChangedEvent) {
        if (!isEnabled) return
        reportContextChange(event.className, event.contextName)
    }

    override fun start() {
        // The guard runs before super.start, so a second start leaves the base feature state and
        // the bus registration as they were.
        if (isStarted) {
            Log.logger.error("Context Change events collector is already started. Aborting the start operation.")
            throw InvalidOperationException("Context Change events collector is already started. Aborting the start operation.")
        }
        super.start()
        // Subscribing after super.start means events can only arrive once the base feature has
        // started.
        this.eventBusService.subscribe(this)
        isStarted = true
    }

    override fun stop() {
        super.stop()
        this.eventBusService.unsubscribe(this)
        isStarted = false
    }

    companion object {
        private val FEATURE_NAME = "contextChange"
    }
}
