/*
 * Reports the device's supported sensors once per session as a static field. collect returns null
 * while the feature is disabled. Otherwise it builds the sensor list from the sensor service and
 * then disables itself.
 */
package com.meltatec.client.android.sdk.features.collectors.sensors

import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.Feature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder
import com.meltatec.client.android.sdk.features.SensorService

import org.json.JSONArray

internal class SensorListCollector(
        private val sensorService: SensorService,
        builder: FeatureDataBuilder
) : Feature(Feature.Scope.SESSION, null , builder)
{
    override val group = "static_fields"
    override val name = "sensor_list"
    override val configKey = ConfigKeys.isSensorList

    override fun collect(): JSONArray? {
        if (!isEnabled) {
            return null
        }
        Log.logger.debug("collecting $name")
        return try {
            val json = sensorService.getSupportedSensors()
            builder.buildStatic(name, json)
        } catch (e: Throwable) {
            Log.logger.error("Error collecting feature $e")
            null
        } finally {
            // Runs after success and failure alike, so only the first collect call ever queries
            // the sensor service.
            isEnabled = false
        }
    }
}
