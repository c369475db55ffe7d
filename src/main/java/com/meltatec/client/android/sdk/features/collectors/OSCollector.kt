/*
 * Reports buildInfo.version as the static field os, once per enable. A disabled call returns null.
 * An enabled call builds the value, logs any Throwable and returns null for it, and always clears
 * isEnabled in finally, so a failure is not retried on the next call.
 */
package com.meltatec.client.android.sdk.features.collectors

import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.Feature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder
import com.meltatec.client.android.sdk.wrappers.BuildInfo
import org.json.JSONArray

class OSCollector(
    private val buildInfo: BuildInfo,
    builder: FeatureDataBuilder
) : Feature(Scope.SESSION, builder = builder) {

    override val configKey: ConfigKeys
        get() = ConfigKeys.enableOSVersionFeature
    override val group: String
        get() = "static_fields"
    override val name: String
        get() = "os"

    override fun collect(): JSONArray? {
        if(!isEnabled) return null
        Log.logger.debug("collecting $name");
        return try {
            builder.buildStatic(name, buildInfo.version)
        } catch (e: Throwable) {
            Log.logger.error("Error collecting feature $e")
            null
        } finally {
            isEnabled = false
        }
    }

}
