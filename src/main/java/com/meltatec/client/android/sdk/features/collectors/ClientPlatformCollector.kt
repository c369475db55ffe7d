/*
 * Reports the device as one static string combining manufacturer and model from BuildInfo,
 * collected at most once per session.
 */
package com.meltatec.client.android.sdk.features.collectors

import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.Feature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder
import com.meltatec.client.android.sdk.wrappers.BuildInfo

import org.json.JSONArray

internal class ClientPlatformCollector
internal constructor(
    private val buildInfo: BuildInfo,
    builder: FeatureDataBuilder
) : Feature(Feature.Scope.SESSION, null, builder) {
    override fun collect(): JSONArray? {
        var data: JSONArray? = null

        if (!isEnabled) return null
        Log.logger.debug("collecting $name")

        try {
            // Prepend the manufacturer to the model unless the model already starts with it.
            val manufacturer = buildInfo.manufacturer
            val model = buildInfo.model
            // For example, manufacturer "Maker" with model "Maker Z1" gives "Maker Z1", while
            // model "Z1" gives "Maker Z1"; startsWith here is case-sensitive, so model "maker Z1"
            // gives "Maker maker Z1".
            val manufacturerAndModel = if (model.startsWith(manufacturer)) model else "$manufacturer $model"
            data = builder.buildStatic(name, manufacturerAndModel)
        } catch (throwable: Throwable) {
            Log.logger.error("Error collecting feature $throwable")
        } finally {
            // Cleared even after an error, so collect returns null on any later call unless
            // isEnabled is set again.
            isEnabled = false
        }

        return data
    }

    override val name = "client_platform"

    override val group = "static_fields"

    override val configKey: ConfigKeys = ConfigKeys.enablePlatformFeature
}
