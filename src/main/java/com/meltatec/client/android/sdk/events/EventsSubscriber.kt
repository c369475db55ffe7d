package com.meltatec.client.android.sdk.events

/**
 * Subscribes an object's @Subscribe methods to the client's events.
 */
interface EventsSubscriber {

    fun subscribe(subscriber: Any)

    fun unsubscribe(subscriber: Any)
}
