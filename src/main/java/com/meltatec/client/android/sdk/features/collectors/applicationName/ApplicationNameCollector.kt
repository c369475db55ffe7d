/*
 * Collects the app's display name and package name as one session-scoped feature record. collect
 * reads application info from the cache, resolves a label through getApplicationName and passes
 * both to the builder. Afterwards it switches itself off, so the record is produced once per
 * enabled period.
 */
package com.meltatec.client.android.sdk.features.collectors.applicationName

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

import com.meltatec.client.android.sdk.core.ApplicationCache
import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.Feature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder

import org.json.JSONArray

class ApplicationNameCollector(
    private val applicationCache: ApplicationCache,
    builder: FeatureDataBuilder,
    private val packageManager: PackageManager
) :
    Feature(Scope.SESSION, null, builder) {
    override val configKey: ConfigKeys
        get() = ConfigKeys.enableApplicationNameFeature

    override val group: String
        get() = "static_fields"

    override val name: String
        get() = "application_name"

    override fun collect(): JSONArray? {
        if (!isEnabled) return null

        try {
            Log.logger.debug("collecting $name")

            val applicationInfo = applicationCache.get().applicationInfo

            if (applicationInfo == null) {
                isEnabled = false
                return null
            }

            val applicationName = getApplicationName(applicationInfo)

            return builder.buildAppName(name, applicationName, applicationInfo.packageName)
        } catch (e: Throwable) {
            Log.logger.error("error collecting application name", e)
        } finally {
            // Runs on success, on missing info and on any throwable, so the next collect call
            // returns null at the isEnabled check.
            isEnabled = false
        }
        return null
    }

    private fun getApplicationName(applicationInfo: ApplicationInfo): String? {
        return try {
            // Preference order: the localized string resource when labelRes is non-zero, then the
            // literal nonLocalizedLabel, then the package manager's label.
            when {
                applicationInfo.labelRes != 0 -> applicationCache.get().getString(applicationInfo.labelRes)
                applicationInfo.nonLocalizedLabel != null -> applicationInfo.nonLocalizedLabel.toString()
                else -> packageManager.getApplicationLabel(applicationInfo) as String
            }
        } catch (e: Exception) {
            Log.logger.error("error getting application name", e)
            // A failed lookup yields a null name, which collect still hands to the builder rather
            // than aborting.
            null
        }
    }
}
