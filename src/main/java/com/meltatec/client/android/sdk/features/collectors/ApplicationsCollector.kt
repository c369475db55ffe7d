/*
 * Builds a one-time session list of user-installed apps, each with its label, package name and
 * granted permissions. collect queries the installed packages with permission data, skips system
 * apps and those with no versionName, and asks the builder for one entry per remaining app before
 * wrapping the list as a static field. Like the other static collectors, it disables itself after
 * one attempt, whether or not that attempt succeeded.
 */
package com.meltatec.client.android.sdk.features.collectors

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

import com.meltatec.client.android.sdk.core.Utils
import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.Feature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder

import org.json.JSONArray

internal class ApplicationsCollector
internal constructor(
    builder: FeatureDataBuilder,
    private val packageManager: PackageManager,
    private val utils: Utils
) : Feature(Feature.Scope.SESSION, null, builder) {

    override fun collect(): JSONArray? {
        if (!isEnabled) return null
        var data: JSONArray? = null

        // An exception on any single package, for example from a null applicationInfo, ends the
        // whole loop and leaves data null, so no partial list is returned.
        try {
            Log.logger.debug("collecting $name")
            val applications = mutableListOf<Any>()
            // GET_PERMISSIONS makes requestedPermissions and requestedPermissionsFlags available;
            // without it getPermissions would find no permissions to report.
            val installedPackages = packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS)

            for (packageInfo in installedPackages) {
                if (!isSystemApplication(packageInfo) && packageInfo.versionName != null) {
                    val applicationName = packageManager.getApplicationLabel(packageInfo.applicationInfo!!).toString()
                    val packageName = packageInfo.packageName
                    val permissions = getPermissions(packageInfo)

                    val application = builder.buildApplication(applicationName, packageName, permissions)
                    applications.add(application)
                }
            }

            data = builder.buildStatic(name, applications)
        } catch (throwable: Throwable) {
            Log.logger.error("error collecting installed applications", throwable)
        } finally {
            // Cleared even after an error, so later calls return null from the isEnabled check.
            isEnabled = false
        }

        return data
    }

    override val name = "applications"

    override val group = "static_fields"

    override val configKey: ConfigKeys = ConfigKeys.isApplications

    /**
     * Return true if the application is pre-installed with the system and false if it is user installed
     *
     * @param packageInfo the package info of the target application
     *
     * @return true if the application is pre-installed with the system and false if it is user installed
     */
    private fun isSystemApplication(packageInfo: PackageInfo): Boolean {
        return packageInfo.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM != 0
    }

    private fun getPermissions(packageInfo: PackageInfo): List<String> {
        val permissions = mutableListOf<String>()

        // An app that requested nothing yields an empty list. Kept permissions follow
        // requestedPermissions order, and each index is used to look up the matching flags entry.
        if (hasPermissions(packageInfo)) {
            for (i in packageInfo.requestedPermissions!!.indices) {
                if (isPermissionGranted(packageInfo, i)) {
                    val permission = packageInfo.requestedPermissions!![i]
                    permissions.add(permission)
                }
            }
        }

        return permissions
    }

    private fun hasPermissions(packageInfo: PackageInfo): Boolean {
        return packageInfo.requestedPermissions != null && packageInfo.requestedPermissions!!.isNotEmpty()
    }

    private fun isPermissionGranted(packageInfo: PackageInfo, permission: Int): Boolean {
        // Below Jelly Bean no grant flags are consulted and every requested permission counts as
        // granted. From Jelly Bean on, a permission counts only if its flags entry exists and has
        // REQUESTED_PERMISSION_GRANTED set; for example, with three flag entries, index 3 or
        // higher returns false.
        if (utils.isVersionGreaterOrEqualTo(Build.VERSION_CODES.JELLY_BEAN)) {
            if (packageInfo.requestedPermissionsFlags != null && packageInfo.requestedPermissionsFlags!!.size > permission) {
                val requestedPermissionFlags = packageInfo.requestedPermissionsFlags!![permission]
                return requestedPermissionFlags and PackageInfo.REQUESTED_PERMISSION_GRANTED != 0
            }
        } else {
            return true
        }

        return false
    }
}
