/*
 * Reports the time zone's offset at the current moment as the static field time_zone, once per
 * enable. As in the sibling collectors, the finally block clears isEnabled, and any Throwable is
 * logged and returned as null.
 */
package com.meltatec.client.android.sdk.features.collectors

import com.meltatec.client.android.sdk.core.Utils
import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.Feature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder
import com.meltatec.client.android.sdk.wrappers.TimeZone
import org.json.JSONArray

class TimeZoneCollector(
    builder: FeatureDataBuilder,
    private val timeZone: TimeZone,
    private val utils: Utils
) : Feature(Scope.SESSION, null,builder) {
    override val configKey: ConfigKeys
        get() = ConfigKeys.enableTimeZoneFeature
    override val group: String
        get() = "static_fields"
    override val name: String
        get() = "time_zone"

    override fun collect(): JSONArray? {
        if(!isEnabled) return null
        try {
            Log.logger.debug("collecting $name");

            // The offset is taken at utils.currentTimeMillis() and divided by 60000, so 7,200,000
            // becomes 120 and -18,000,000 becomes -300.
            val timeOffset = timeZone.getOffset(utils.currentTimeMillis()) / 60000
            return builder.buildStatic(name, timeOffset)
        } catch (t: Throwable) {
            Log.logger.error("error collecting time zone", t)
            return null
        } finally{
            isEnabled = false
        }
    }

}
