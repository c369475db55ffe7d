/*
 * Reports the device's core count, taken from HardwareService, once per session as a static field.
 */
package com.meltatec.client.android.sdk.features.collectors

import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.core.os.HardwareService
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.Feature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder
import org.json.JSONArray

class CoresCollector(
    private val hardwareService: HardwareService,
    builder: FeatureDataBuilder
) : Feature(Scope.SESSION, null, builder) {

    /**
     * This is a one-shot collect: the finally block clears isEnabled whether building succeeds or
     * throws, so later calls return null. On failure the error is logged and null is returned.
     */
    override fun collect(): JSONArray? {
        if (!isEnabled) return null
        var json: JSONArray? = null
        Log.logger.debug( "collecting $name")
        try {
            // The record is keyed by name, so it is labelled cores.
            json = builder!!.buildStatic(name, hardwareService.numberOfCores())
        } catch (e: Throwable) {
            Log.logger.error("error collecting version", e)
        } finally {
            isEnabled = false
        }
        return json
    }

    override val group: String
        get() = "static_fields"

    override val name: String
        get() = "cores"

    override val configKey: ConfigKeys
        get() = ConfigKeys.enableCoresFeature
}
