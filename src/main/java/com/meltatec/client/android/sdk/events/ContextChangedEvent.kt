package com.meltatec.client.android.sdk.events

/**
 * A new context has started: the class of the activity in front and the context's name.
 */
class ContextChangedEvent(val className: String, val contextName: String) : IEvent
