/*
 * Event-scoped features draw ids from one counter shared by every subclass. Each read of
 * currentEventId returns the next value, starting at 0, and resetEventCounter restarts it.
 */
package com.meltatec.client.android.sdk.features

import com.meltatec.client.android.sdk.data.JsonBuffer
import java.util.concurrent.atomic.AtomicInteger

abstract class EventFeature protected constructor(buffer: JsonBuffer, builder: FeatureDataBuilder) : Feature(Feature.Scope.EVENT, buffer, builder) {

    abstract override val configKey: ConfigKeys

    protected val currentEventId: Int
        get() = eventSequence.getAndAdd(1)

    companion object {

        private val eventSequence = AtomicInteger()

        fun resetEventCounter() {
            eventSequence.set(0)
        }
    }
}
