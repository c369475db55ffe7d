package com.meltatec.client.android.sdk.events

/**
 * An event posted on the client's event bus.
 */
interface IEvent
