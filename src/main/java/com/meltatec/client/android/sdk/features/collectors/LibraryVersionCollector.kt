/*
 * Reports the library version string given at construction once per session as the static
 * version_client field.
 */
package com.meltatec.client.android.sdk.features.collectors

import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.Feature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder
import org.json.JSONArray

/**
 * Record the version of the data collection library
 */
class LibraryVersionCollector(private val versionName: String, builder: FeatureDataBuilder)
            : Feature(Scope.SESSION, null, builder) {


    override val name: String
        get() = "version_client"

    override val group: String
        get() = "static_fields"

    override val configKey: ConfigKeys
        get() = ConfigKeys.enableVersionFeature

    /**
     * The value is fixed at construction, and collect builds it only once. It logs any error and
     * clears isEnabled in finally, so every later call returns null.
     */
    override fun collect(): JSONArray? {
        if (!isEnabled) return null
        var json: JSONArray? = null
        Log.logger.debug( "collecting $name")
        try {
            json = builder.buildStatic(name, versionName)
        } catch (e: Throwable) {
            Log.logger.error("Error collecting version", e)
        } finally {
            isEnabled = false
        }

        return json
    }
}
