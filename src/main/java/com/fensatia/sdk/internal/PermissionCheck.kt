package com.fensatia.sdk.internal

import android.content.Context
import android.content.pm.PackageManager

/**
 * Fails when the app's manifest does not ask for a permission the SDK needs.
 */
object PermissionCheck {
    @JvmStatic
    fun require(context: Context, vararg permissions: String) {
        val requested = try {
            context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
                    .requestedPermissions?.toSet() ?: emptySet()
        } catch (e: PackageManager.NameNotFoundException) {
            emptySet<String>()
        }
        for (permission in permissions) {
            if (permission !in requested) {
                throw SecurityException(SdkLog.tagged("Permission $permission is missing from the manifest"))
            }
        }
    }
}
