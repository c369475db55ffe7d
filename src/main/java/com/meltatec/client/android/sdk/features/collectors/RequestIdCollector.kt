/*
 * Emits an increasing counter as the static field requestId, one number per collect call.
 */
package com.meltatec.client.android.sdk.features.collectors

import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.Feature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder
import org.json.JSONArray

class RequestIdCollector(
    builder: FeatureDataBuilder
) : Feature(Scope.SESSION, null,builder) {

    override val configKey: ConfigKeys
        get() = ConfigKeys.enableRequestIDFeature
    override val group: String
        get() = "static_fields"
    override val name: String
        get() = "requestId"

    /**
     * Unlike the sibling collectors, this method ignores isEnabled and never clears it, so every
     * call produces data. The post-increment means the first call sends 0 and the next sends 1.
     */
    override fun collect(): JSONArray? {
        Log.logger.debug("collecting $name");
        return builder.buildStatic(name, currentRequestNumber++)
    }

    private var currentRequestNumber: Int = 0

}
