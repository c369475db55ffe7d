package com.meltatec.client.android.sdk.features.collectors.gestures

import android.view.MotionEvent

/**
 * Receives each fling with its horizontal and vertical velocity.
 */
interface IFlingEventListener {
    /**
     * Notified of a fling event.
     */
    fun onFling(event: MotionEvent, velocityX: Float, velocityY: Float)
}
