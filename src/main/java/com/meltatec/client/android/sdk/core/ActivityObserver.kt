package com.meltatec.client.android.sdk.core

import android.app.Activity

/**
 * Told by UIManager of each activity that comes to the front.
 */
interface ActivityObserver {

    fun onActivityChanged(activity: Activity)
}
