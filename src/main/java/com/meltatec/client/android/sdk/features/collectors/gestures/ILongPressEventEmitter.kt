/*
 * Contract for a long-press source; LongPressEventCollector.start registers with it and stop
 * removes it.
 */
package com.meltatec.client.android.sdk.features.collectors.gestures

interface ILongPressEventEmitter {
    fun setEventListener(longPressEventListener: ILongPressEventListener)

    fun removeEventListener(longPressEventListener: ILongPressEventListener)
}
