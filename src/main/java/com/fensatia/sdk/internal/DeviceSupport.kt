package com.fensatia.sdk.internal

import android.os.Build

/**
 * Whether this device can run the SDK's pinned TLS transport (API 21 and later).
 */
object DeviceSupport {
    @JvmStatic
    fun isSupported(): Boolean = Build.VERSION.SDK_INT >= 21
}
