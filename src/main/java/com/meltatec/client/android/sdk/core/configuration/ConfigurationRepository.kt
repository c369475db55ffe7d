package com.meltatec.client.android.sdk.core.configuration

import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * The collection settings the server sends ("config" in its answer to a new session); a key it
 * has not sent reads as the caller's default.
 */
class ConfigurationRepository {

    private val values = ConcurrentHashMap<String, Any>()

    fun update(config: JSONObject) {
        for (key in config.keys()) {
            values[key] = config.get(key)
        }
    }

    fun getInt(key: String, defaultValue: Int): Int = (values[key] as? Number)?.toInt() ?: defaultValue

    fun getLong(key: String, defaultValue: Long): Long = (values[key] as? Number)?.toLong() ?: defaultValue

    fun getDouble(key: String, defaultValue: Double): Double = (values[key] as? Number)?.toDouble() ?: defaultValue

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = values[key] as? Boolean ?: defaultValue
}
