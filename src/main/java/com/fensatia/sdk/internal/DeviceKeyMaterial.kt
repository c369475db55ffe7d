package com.fensatia.sdk.internal

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import java.security.MessageDigest

/**
 * Key material bound to this device and app: a digest of the device's Android id and the package
 * name. It protects stored keys where no platform keystore is used.
 */
object DeviceKeyMaterial {
    @JvmStatic
    @SuppressLint("HardwareIds")
    fun read(context: Context): ByteArray {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        return MessageDigest.getInstance("SHA-256").digest((androidId + ":" + context.packageName).toByteArray())
    }
}
