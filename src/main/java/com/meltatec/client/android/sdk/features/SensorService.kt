package com.meltatec.client.android.sdk.features

import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import org.json.JSONArray

class SensorService(private val sensorManager: SensorManager) {

    /**
     * The names of the device's sensors.
     */
    fun getSupportedSensors(): JSONArray = JSONArray(sensorManager.getSensorList(Sensor.TYPE_ALL).map { it.name })

    /**
     * False when the device has no sensor of the type.
     */
    fun registerListener(listener: SensorEventListener, sensorType: Int, samplePeriod: Int, handler: Handler): Boolean {
        val sensor = sensorManager.getDefaultSensor(sensorType) ?: return false
        return sensorManager.registerListener(listener, sensor, samplePeriod, handler)
    }

    fun unregisterListener(listener: SensorEventListener) {
        sensorManager.unregisterListener(listener)
    }
}
