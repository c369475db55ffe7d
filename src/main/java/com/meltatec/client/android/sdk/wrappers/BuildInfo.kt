package com.meltatec.client.android.sdk.wrappers

import android.os.Build

/**
 * Wrapper around android.os.Build which contains device specific information.
 */
class BuildInfo {

    /**
     * Returns the build fingerprint.
     */
    val fingerprint: String
        get() = Build.FINGERPRINT

    /**
     * Returns the name of the hardware chipset this device is based on, such as 'qcom'.
     */
    val hardware: String
        get() = Build.HARDWARE

    /**
     * Returns the manufacturer of this device.
     */
    val manufacturer: String
        get() = Build.MANUFACTURER

    /**
     * Returns the model of this device.
     */
    val model: String
        get() = Build.MODEL

    /**
     * The android.os.Build.PRODUCT value, which contains the name of this device.
     */
    val product: String
        get() = Build.PRODUCT

    /**
     * Returns the current Android version on this device.
     */
    val version: String
        get() = Build.VERSION.RELEASE
}
