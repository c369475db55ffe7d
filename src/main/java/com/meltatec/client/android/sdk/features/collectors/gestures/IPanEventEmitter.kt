/*
 * Contract for a pan gesture source that registers and unregisters IPanEventListener instances.
 */
package com.meltatec.client.android.sdk.features.collectors.gestures

interface IPanEventEmitter {
    fun setEventListener(panEventListener: IPanEventListener)

    fun removeEventListener(panEventListener: IPanEventListener)
}
