package com.meltatec.client.android.sdk.events

/**
 * The application is going to the background.
 */
class ApplicationMinimizingEvent : IEvent
