/*
 * Reports the host app's versionName, read through PackageManager for the cached application's own
 * package, as a single static field for the session.
 */
package com.meltatec.client.android.sdk.features.collectors

import com.meltatec.client.android.sdk.core.ApplicationCache
import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.Feature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder

import org.json.JSONArray

internal class ApplicationVersionCollector
internal constructor(
    private val applicationCache: ApplicationCache,
    builder: FeatureDataBuilder
) : Feature(Feature.Scope.SESSION, null, builder) {
    override fun collect(): JSONArray? {
        var data: JSONArray? = null
        try {
            if (!isEnabled) return null

            val context = applicationCache.get().applicationContext
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            data = builder.buildStatic(name, packageInfo.versionName)

            Log.logger.info("collecting application version " + data)

        } catch (e: Exception) {
            Log.logger.error("Error collecting application version", e)
        } finally {
            // Runs whether collection succeeded or failed, so the version is gathered at most once
            // and later calls return null unless isEnabled is set again.
            isEnabled = false
        }

        return data
    }

    override val name = "application_version"

    override val group = "static_fields"

    override val configKey = ConfigKeys.enableApplicationVersion
}
