/*
 * Reports device RAM as a one-off static field, rounded up to a power of two and then divided by
 * 1024 squared. As in the sibling session collectors, collect returns null while disabled and
 * clears isEnabled in finally, so only the first enabled call produces data.
 */
package com.meltatec.client.android.sdk.features.collectors

import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.core.os.HardwareService
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.Feature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder
import org.json.JSONArray
import kotlin.math.ceil
import kotlin.math.ln
import kotlin.math.pow

class MemoryCollector(
    private val hardwareService: HardwareService,
    builder: FeatureDataBuilder
) : Feature(Scope.SESSION, builder = builder) {

    override val configKey: ConfigKeys
        get() = ConfigKeys.enableMemoryFeature
    override val group: String
        get() = "static_fields"
    override val name: String
        get() = "device_memory"

    override fun collect(): JSONArray? {
        Log.logger.trace()
        if(!isEnabled) return null
        Log.logger.debug("collecting $name");
        try {
            val deviceRam = hardwareService.ram
            // Round up to the next power of two, then divide by 1024^2
            val nearestPowerRam = if(deviceRam >= 0)
                2.0.pow(ceil(log2(deviceRam.toDouble()))) / 1024.0.pow(2.0)
            else
                0.0
            return builder.buildStatic(name, nearestPowerRam)
        } catch (e: Throwable) {
            Log.logger.error("error collecting memory", e)
            return null
        } finally {
            isEnabled = false
        }
    }


    private fun log2(x: Double): Double {
        return ln(x) / ln(2.0)
    }
}
