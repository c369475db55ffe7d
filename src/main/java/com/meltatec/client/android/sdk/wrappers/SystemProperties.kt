package com.meltatec.client.android.sdk.wrappers

import com.meltatec.client.android.sdk.core.logging.Log
import app.nativeloader.u

/**
 * Wraps the Android system properties class.
 */
class SystemProperties {

    /**
     * Stays null when the class lookup fails. In that case get returns null for every key.
     */
    private var systemProperties: Class<*>? = null

    init {
        try {
            systemProperties = Class.forName(u.a(1799))
        } catch (e: ClassNotFoundException) {
            Log.logger.warning(e.toString())
        }

    }

    /**
     * Return the String value for a system property, or null if the value is unknown.
     * Errors while retrieving the property are logged and null is returned.
     * @param key The key of the system property.
     * @return The value of the system property that corresponds to the key.
     */
    operator fun get(key: String): String? {
        try {
            // The method is looked up again on every call.
            val getMethod = this.systemProperties?.getMethod("get", String::class.java)

            if (getMethod != null) {
                // The method is static, so invoke ignores the receiver passed to it.
                return getMethod.invoke(this.systemProperties, key) as String
            }
        } catch (ex: Exception) {
            // Reflection failures and a failed cast are logged here and end in null.
            Log.logger.warning(ex.toString())
        }

        return null
    }

}
