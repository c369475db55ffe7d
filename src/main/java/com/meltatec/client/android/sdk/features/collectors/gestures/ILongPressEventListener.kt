package com.meltatec.client.android.sdk.features.collectors.gestures

import android.view.MotionEvent

/**
 * Receives the motion event of each detected long press.
 */
interface ILongPressEventListener {
    /**
     * Notified of a long press event.
     */
    fun onLongPress(event: MotionEvent)
}
