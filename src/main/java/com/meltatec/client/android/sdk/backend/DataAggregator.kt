package com.meltatec.client.android.sdk.backend

import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.features.Feature
import com.meltatec.client.android.sdk.features.FeatureService
import com.meltatec.client.android.sdk.features.collectors.RequestIdCollector
import com.meltatec.client.android.sdk.wrappers.JsonFactory
import org.json.JSONObject

class DataAggregator(
    private val featureService: FeatureService,
    private val jsonFactory: JsonFactory,
    private val requestIdCollector: RequestIdCollector
) : IAggregator<JSONObject?> {

    /**
     * Append the request ID to the "static_fields" group in the passed [JSONObject].
     * Creates the "static_fields" group if required.
     */
    private fun appendRequestId(main: JSONObject) {
        // The request ID is added to the "static_fields" group even if no feature has filled it yet.
        appendStaticGroup(main)
        main.accumulate("static_fields", requestIdCollector.collect())
    }

    /**
     * Append the "static_fields" group to the passed [JSONObject] if required.
     */
    private fun appendStaticGroup(main: JSONObject) {
        if (!main.has("static_fields")) {
            // accumulate stores a lone value bare under a new key, so starting from an empty array
            // makes every static value, even the first, an array element.
            main.put("static_fields", jsonFactory.createJArray())
        }
    }

    override fun take(): JSONObject? {
        Log.logger.debug("Retrieving buffer data...")
        val jsonObject = jsonFactory.createJson()
        for (feature: Feature in featureService.features) {
            try {
                feature.collect()?.let {
                    val groupName = feature.group
                    if (groupName == "static_fields") {
                        // Other groups keep accumulate's default: one value stays bare, and a
                        // second turns the entry into an array.
                        appendStaticGroup(jsonObject)
                    }

                    jsonObject.accumulate(groupName, it)
                }
            } catch (e: Exception) {
                // A failing feature is logged and skipped, and the remaining features are still
                // collected.
                Log.logger.error(
                    "An error has occurred while collecting ${feature.name}. " +
                            "Feature data was not collected",
                    e
                )
            }
        }

        try {
            // The request ID is added only when some feature produced data, so an empty pass still
            // returns null.
            if (jsonObject.length() != 0) {
                appendRequestId(jsonObject)
            }
        } catch (e: Exception) {
            // The collected feature data is still returned.
            Log.logger.error("Failed appending request ID", e)
        }

        // An empty object is returned as null.
        return if (jsonObject.length() > 0) jsonObject else null
    }
}
