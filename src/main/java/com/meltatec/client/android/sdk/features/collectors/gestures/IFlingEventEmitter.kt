/*
 * Contract for a fling gesture source that registers and unregisters an IFlingEventListener.
 */
package com.meltatec.client.android.sdk.features.collectors.gestures

interface IFlingEventEmitter {
    fun setEventListener(flingEventListener: IFlingEventListener)

    fun removeEventListener(flingEventListener: IFlingEventListener)
}
