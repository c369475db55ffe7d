package com.meltatec.client.android.sdk.core.permissions

import android.content.Context
import android.content.pm.PackageManager

class PermissionService(private val context: Context) {

    fun hasPermission(permission: String): Boolean =
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}
