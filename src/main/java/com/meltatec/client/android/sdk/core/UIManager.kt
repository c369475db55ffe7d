package com.meltatec.client.android.sdk.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.MotionEvent
import android.view.Window
import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.events.ApplicationMaximizedEvent
import com.meltatec.client.android.sdk.events.ApplicationMinimizingEvent
import com.meltatec.client.android.sdk.techicalServices.events.EventBusService
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Follows the host's activities: tells its observers of each activity that comes to the front,
 * posts the application's way to the foreground and background, and hands on the touches of the
 * activities' windows.
 */
class UIManager(
    private val application: Application,
    private val eventBusService: EventBusService,
    private val touchListener: (MotionEvent) -> Unit
) : Application.ActivityLifecycleCallbacks {

    private val observers = CopyOnWriteArrayList<ActivityObserver>()
    private var startedActivities = 0
    private var running = false

    var currentActivity: Activity? = null
        private set

    fun registerObserver(observer: ActivityObserver) {
        observers.addIfAbsent(observer)
    }

    /**
     * Starts with the activity the host shows now.
     */
    fun start(activity: Activity) {
        application.registerActivityLifecycleCallbacks(this)
        running = true
        startedActivities = 1
        onActivityResumed(activity)
    }

    fun stop() {
        application.unregisterActivityLifecycleCallbacks(this)
        running = false
        currentActivity = null
    }

    fun notifyObservers(activity: Activity) {
        observers.forEach {
            try {
                it.onActivityChanged(activity)
            } catch (e: Throwable) {
                Log.logger.error("Activity observer failed", e)
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
        hookTouches(activity.window)
        notifyObservers(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        if (startedActivities++ == 0) {
            eventBusService.post(ApplicationMaximizedEvent())
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedActivities > 0 && --startedActivities == 0) {
            eventBusService.post(ApplicationMinimizingEvent())
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity === activity) {
            currentActivity = null
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    private fun hookTouches(window: Window?) {
        val callback = window?.callback ?: return
        if (callback is TouchHook) {
            callback.manager = this
        } else {
            window.callback = TouchHook(callback, this)
        }
    }

    private class TouchHook(private val inner: Window.Callback, var manager: UIManager) : Window.Callback by inner {
        override fun dispatchTouchEvent(event: MotionEvent): Boolean {
            try {
                if (manager.running) {
                    manager.touchListener(event)
                }
            } catch (e: Throwable) {
                Log.logger.error("Touch listener failed", e)
            }
            return inner.dispatchTouchEvent(event)
        }
    }
}
