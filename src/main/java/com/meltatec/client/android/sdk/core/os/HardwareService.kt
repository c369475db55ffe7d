package com.meltatec.client.android.sdk.core.os

import android.app.ActivityManager
import android.content.Context

class HardwareService(private val context: Context) {

    /**
     * Total memory in bytes, or -1 when the platform does not tell.
     */
    val ram: Long
        get() {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return -1
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)
            return memoryInfo.totalMem
        }

    fun numberOfCores(): Int = Runtime.getRuntime().availableProcessors()
}
