/*
 * Turns accelerometer readings into shake notifications for the registered listeners. A reading is
 * used only if more than 100 ms have passed since the last used one. The change in the summed
 * x+y+z since that reading is scaled to units per second and compared with a threshold of 800. The
 * sensor listener is registered at construction. It is registered again when a lifecycle message
 * reports the foreground and unregistered for any other lifecycle value, so no shakes are reported
 * while the app is not in the foreground.
 */
package ch.clx.map.shake

import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import ch.clx.map.app.AppLifecycleChangedMessage
import ch.clx.map.app.AppLifecycleEnum
import ch.clx.map.messaging.IMessageRegistrar
import ch.clx.map.messaging.MessageListener

class ShakeDetector(
    application: Application,
    messageRegistrar: IMessageRegistrar
) : IShakeDetector {
    private val listeners = mutableSetOf<IShakeDetector.Listener>()
    private var lastUpdate: Long = 0
    private var lastX = 0f
    private var lastY = 0f
    private var lastZ = 0f

    private val sensorEventListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            val sensor = event.sensor

            if (sensor.type == Sensor.TYPE_ACCELEROMETER) {
                val now = System.currentTimeMillis()
                // Readings within 100 ms of the last used one are dropped. On the very first
                // reading lastUpdate is 0, so timeDelta is the whole epoch time and the velocity
                // comes out near zero, which stops a false shake at startup.
                if (now - lastUpdate <= 0x64) {
                    return
                }

                val timeDelta = now - lastUpdate
                lastUpdate = now

                val x = event.values[0]
                val y = event.values[1]
                val z = event.values[2]

                // Example: sums of 9.8 then 19.8 taken 100 ms apart give |10| / 100 * 1000 = 100,
                // which is below 800. A jump of 80 in the same window gives exactly 800, which
                // still does not fire because the check is strictly greater.
                val velocity = Math.abs(x + y + z - lastX - lastY - lastZ) / timeDelta * 1000

                if (velocity > SHAKE_THRESHOLD) {
                    listeners.forEach { it.onShakeDetected() }
                }

                // The values are stored even after a shake fires, so each reading is compared only
                // with the previous one that was used.
                lastX = x
                lastY = y
                lastZ = z
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
            // Required override, but not used.
        }
    }

    init {
        val sensorManager = application.getSystemService(Context.SENSOR_SERVICE) as? SensorManager

        if (sensorManager != null) {
            // This is a lambda so that the same registration runs at startup and again on every
            // return to the foreground.
            val registerListener = {
                sensorManager.registerListener(
                    sensorEventListener,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_GAME
                )
            }

            registerListener()

            messageRegistrar.registerListener(
                MessageListener(AppLifecycleChangedMessage::class.java) {
                    val lifecycle = (it as AppLifecycleChangedMessage).appLifecycleEnum

                    if (lifecycle == AppLifecycleEnum.FOREGROUND) {
                        registerListener()
                    } else {
                        // Every lifecycle value other than FOREGROUND stops sensor delivery until
                        // the next foreground message arrives.
                        sensorManager.unregisterListener(sensorEventListener)
                    }
                }
            )
        }
    }

    override fun registerListener(listener: IShakeDetector.Listener) {
        listeners.add(listener)
    }

    private companion object {
        const val SHAKE_THRESHOLD = 800
    }
}
