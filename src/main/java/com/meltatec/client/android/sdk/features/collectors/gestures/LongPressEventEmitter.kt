package com.meltatec.client.android.sdk.features.collectors.gestures

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.MotionEvent
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Finds the long presses among the touches handed to it.
 */
class LongPressEventEmitter(context: Context) : GestureDetector.SimpleOnGestureListener(), ILongPressEventEmitter {

    private val listeners = CopyOnWriteArraySet<ILongPressEventListener>()
    private val detector = GestureDetector(context, this, Handler(Looper.getMainLooper()))

    fun onTouchEvent(event: MotionEvent) {
        detector.onTouchEvent(event)
    }

    override fun onLongPress(e: MotionEvent) {
        listeners.forEach { it.onLongPress(e) }
    }

    override fun setEventListener(longPressEventListener: ILongPressEventListener) {
        listeners.add(longPressEventListener)
    }

    override fun removeEventListener(longPressEventListener: ILongPressEventListener) {
        listeners.remove(longPressEventListener)
    }
}
