/*
 * Base for data-collecting features: each holds a scope, an optional JsonBuffer of records and a
 * FeatureDataBuilder that builds them. Subclasses supply name, group and configKey. configure
 * sizes the buffer from a setting keyed by name, appendDataToBuffer adds records, and collect
 * hands the buffered contents back. Reads and writes of the enabled flag go through an
 * AtomicBoolean, while isStarted can only be set by subclasses. start and stop do nothing at this
 * level.
 */
package com.meltatec.client.android.sdk.features

import com.meltatec.client.android.sdk.core.FeatureFlow
import com.meltatec.client.android.sdk.core.configuration.ConfigurationRepository
import com.meltatec.client.android.sdk.data.JsonBuffer
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray

abstract class Feature(val scope: Scope, protected var buffer: JsonBuffer? = null, protected var builder: FeatureDataBuilder) : FeatureFlow {

    private val enabledState = AtomicBoolean(false)

    open val isSupported: Boolean = true

    enum class Scope {
        SESSION,
        CONTEXT,
        EVENT
    }

    object Group {
        const val CONTEXTCHANGE: String = "contextChange"
        const val STATIC: String = "static_fields"
        const val ORIENTATION: String = "orientation_events"
        const val GYROSCOPE: String = "gyro_events"
        const val TOUCH: String = "touch_events"
        const val ACCELEROMETER: String = "accelerometer_events"
        const val ELEMENTS: String = "elements"
        const val TAPEVENTS: String = "tap_events"
        const val FLINGEVENTS: String = "fling_events"
        const val PANEVENTS: String = "pan_events"
        const val PINCHEVENTS: String = "pinch_events"
        const val KEYS: String = "key_events"
        const val LIGHTNEVENTS: String = "light_events"
        const val PROXIMITYEVENTS: String = "proximity_events"
        const val LOCATIONEVENTS: String = "location_events"
        const val CLIPBOARDEVENTS: String = "clipboard_events"
        const val ELEMENTEVENTS: String = "element_events"
        const val ELEMENTSHIERARCHY: String = "elements_hierarchy"
        const val BATTERYSTATUS: String = "battery_status"
        const val SCREENORIENTATION: String = "screen_orientation"
        const val SIGNIFICANT_MOTION: String = "significant_motion"
        const val CALLINFO: String = "call_info"
        const val WIFIINFO: String = "wifi_info"
        const val APPLICATIONEVENTS: String = "application_events"
        const val LONGPRESSEVENTS: String = "longpress_events"
        const val MOUSEREVENTS: String = "mouse_events"
    }

    /**
     * Only subclasses can change this; nothing here sets it, including the empty start and stop.
     */
    var isStarted: Boolean = false
        protected set

    abstract val name: String

    abstract val group: String

    abstract val configKey: ConfigKeys

    var isEnabled: Boolean
        get() = enabledState.get()
        set(enabled) = enabledState.set(enabled)

    override fun start() {

    }

    override fun stop() {

    }

    /**
     * Requires a non-null buffer: if buffer is null, the !! throws NullPointerException.
     */
    fun appendDataToBuffer(data: JSONArray) {
        buffer!!.add(data)
    }

    /**
     * Returns null rather than an empty array when nothing is buffered; the same non-null buffer
     * precondition applies.
     */
    open fun collect(): JSONArray? {
        return if (buffer!!.isEmpty) null else buffer!!.get()
    }

    open fun configure(configurationRepository: ConfigurationRepository) {

        if (buffer != null) {
            // -1 doubles as "not configured", so a stored -1 also leaves the size unchanged; for a
            // feature named Touch the key read is TouchBufferSize.
            val bufferSize = configurationRepository.getInt(getKey("BufferSize"), -1)

            if (bufferSize != -1) {
                buffer!!.setMaxSize(bufferSize)
            }
        }
    }

    fun getKey(key: String): String {
        return this.name + key
    }
}
