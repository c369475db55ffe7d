package com.meltatec.client.android.sdk.techicalServices.events

import com.meltatec.client.android.sdk.events.EventsSubscriber
import com.meltatec.client.android.sdk.events.IEvent
import org.greenrobot.eventbus.EventBus

/**
 * The client's own event bus.
 */
class EventBusService : EventsSubscriber {

    private val eventBus: EventBus = EventBus.builder()
        .logNoSubscriberMessages(false)
        .sendNoSubscriberEvent(false)
        .build()

    override fun subscribe(subscriber: Any) {
        if (!eventBus.isRegistered(subscriber)) {
            eventBus.register(subscriber)
        }
    }

    override fun unsubscribe(subscriber: Any) {
        eventBus.unregister(subscriber)
    }

    fun post(event: IEvent) {
        eventBus.post(event)
    }
}
