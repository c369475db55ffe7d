/*
 * Reports the default locale as a one-off static field named main_lang, built through
 * FeatureDataBuilder.buildStatic. collect returns data only while isEnabled is true. Every call
 * that gets past that check clears the flag in finally, so later calls return null.
 */
package com.meltatec.client.android.sdk.features.collectors

import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.Feature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder
import com.meltatec.client.android.sdk.wrappers.Locale
import org.json.JSONArray

class MainLanguageCollector (
    private val locale : Locale,
    builder: FeatureDataBuilder
) : Feature(Scope.SESSION, builder = builder) {

    override val configKey: ConfigKeys
        get() = ConfigKeys.enableMainLanguageFeature
    override val group: String
        get() = "static_fields"
    override val name: String
        get() = "main_lang"

    override fun collect(): JSONArray? {
        if(!isEnabled) return null
        Log.logger.debug("collecting $name");
        return try {
            // The locale is sent as the toString form of locale.dafault, and any Throwable becomes
            // a logged null result.
            builder.buildStatic(name, locale.dafault.toString())
        } catch (e: Throwable) {
            Log.logger.error("Error collecting feature $e")
            null
        } finally {
            isEnabled = false
        }
    }

}
