/*
 * Reports the source string passed in at construction as the static field device_source, sent
 * exactly as given. collect returns null while disabled. Otherwise it builds the value, turns any
 * Throwable into a logged null and clears isEnabled in finally, so only the first enabled call
 * produces data.
 */
package com.meltatec.client.android.sdk.features.collectors

import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.Feature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder
import org.json.JSONArray

class SourceCollector(
    val source: String,
    builder: FeatureDataBuilder
) : Feature(Scope.SESSION, builder = builder) {

    override val configKey: ConfigKeys
        get() = ConfigKeys.enableSourceFeature
    override val group: String
        get() = "static_fields"
    override val name: String
        get() = "device_source"

    override fun collect(): JSONArray? {
        if(!isEnabled) return null
        Log.logger.debug("collecting $name");
        return try {
            builder.buildStatic(name, source)
        } catch (e: Throwable) {
            Log.logger.error("Error collecting feature $e")
            null
        } finally {
            isEnabled = false
        }
    }

}
