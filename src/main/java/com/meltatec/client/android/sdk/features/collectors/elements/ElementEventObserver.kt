package com.meltatec.client.android.sdk.features.collectors.elements

/**
 * Allows subscription for element events.
 */
internal interface ElementEventObserver {
    /**
     * Receives the data of one element event per call.
     */
    fun notifyElementEvent(data: ElementEventData)
}
