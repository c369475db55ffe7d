/*
 * Base for interaction events; the constructor fixes which InteractionType kind each one is.
 */
package com.meltatec.client.android.sdk.events.interactionEvents

import com.meltatec.client.android.sdk.events.IEvent

abstract class InteractionEvent(val eventType: InteractionType) : IEvent {

    enum class InteractionType {
        TouchEvent,
        TextChangeEvent
    }
}
