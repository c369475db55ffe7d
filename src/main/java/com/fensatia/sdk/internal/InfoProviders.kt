package com.fensatia.sdk.internal

import android.content.Context
import android.os.Build
import java.io.File

/**
 * The root checks of the info registry: a "su" binary on the system paths, and a build signed
 * with test keys.
 */
object InfoProviders {
    private val suPaths = listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su", "/vendor/bin/su")

    @JvmStatic
    fun createStore(context: Context?): InfoRegistry.Store = InfoRegistry.Store()

    @JvmStatic
    fun primaryEntry(context: Context?): InfoRegistry.Entry =
            InfoRegistry.Entry("su") { suPaths.any { File(it).exists() } }

    @JvmStatic
    fun secondaryEntry(context: Context?): InfoRegistry.Entry =
            InfoRegistry.Entry("test-keys") { Build.TAGS?.contains("test-keys") == true }

}
