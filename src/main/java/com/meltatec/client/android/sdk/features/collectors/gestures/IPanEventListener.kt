package com.meltatec.client.android.sdk.features.collectors.gestures

import android.view.MotionEvent

/**
 * Receives each pan step with its starting down event and travelled distance.
 */
interface IPanEventListener {
    /**
     * Notified of a pan event.
     *
     * @param downEvent The down motion event that started the pan.
     * @param triggerEvent The motion event that triggered this pan event.
     */
    fun onPan(downEvent: MotionEvent, triggerEvent: MotionEvent, distanceX: Float, distanceY: Float)
}
