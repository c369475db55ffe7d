package com.meltatec.client.android.sdk.features.collectors.gestures

import android.view.MotionEvent

/**
 * Receives the motion event of each detected tap.
 */
interface ITapEventListener {
    /**
     * Notified of a tap event.
     *
     * @param event  The MotionEvent that triggered this tap event
     */
    fun onTap(event: MotionEvent)
}
