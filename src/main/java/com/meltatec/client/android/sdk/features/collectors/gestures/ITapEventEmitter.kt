/*
 * Contract for a tap gesture source that registers and unregisters ITapEventListener instances.
 */
package com.meltatec.client.android.sdk.features.collectors.gestures

interface ITapEventEmitter {
    fun setEventListener(tapEventListener: ITapEventListener)

    fun removeEventListener(tapEventListener: ITapEventListener)
}
