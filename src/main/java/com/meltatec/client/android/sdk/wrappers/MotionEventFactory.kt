package com.meltatec.client.android.sdk.wrappers

import android.view.MotionEvent

/**
 * Wrapper around the MotionEvent class in the Android SDK.
 */
class MotionEventFactory {

    /**
     * Create a new MotionEvent as a copy of another MotionEvent.
     * Please recycle motion events when you are done with them.
     *
     * @param motionEvent
     * The MotionEvent to be used for copying.
     * @return The MotionEvent.
     */
    fun create(motionEvent: MotionEvent?): MotionEvent {
        // obtain takes an event from a recycled pool, so the copy must be recycled after use. A
        // null argument throws.
        return MotionEvent.obtain(motionEvent)
    }
}
