package com.meltatec.client.android.sdk.events

/**
 * The application has come to the foreground.
 */
class ApplicationMaximizedEvent : IEvent
