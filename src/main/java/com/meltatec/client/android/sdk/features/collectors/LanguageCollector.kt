/*
 * Gathers the language tags of keyboard subtypes enabled across the device's input methods and
 * reports them once per session as a static languages field. The InputMethodManager is obtained
 * from the Application at construction and queried on each collect.
 */
package com.meltatec.client.android.sdk.features.collectors

import android.app.Application
import android.content.Context
import android.os.Build
import android.view.inputmethod.InputMethodManager
import com.meltatec.client.android.sdk.core.Utils
import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.Feature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder
import org.json.JSONArray

/**
 * Collect languages feature
 *
 * @param application Application instance
 * @param builder Builder
 * @param utils Utilities
 */
class LanguageCollector(application: Application, builder: FeatureDataBuilder, private val utils: Utils) :
        Feature(Scope.SESSION, null, builder) {
    private val inputManager: InputMethodManager

    override val group: String
        get() = "static_fields"

    override val name: String
        get() = "languages"

    override val configKey: ConfigKeys
        get() = ConfigKeys.enableLanguagesFeature

    init {
        this.inputManager = application.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    /**
     * If the enabled input method list is null, collect returns before the try block, so isEnabled
     * stays set and a later call tries again. On every other path isEnabled is cleared, whatever
     * the outcome.
     */
    override fun collect(): JSONArray? {
        if (!isEnabled) return null
        Log.logger.debug( "collecting $name")
        var json: JSONArray? = null
        //Get enabled keyboard languages from the enabled input methods
        if (inputManager.enabledInputMethodList == null) return null
        val langTags = ArrayList<String>()
        try {
            for (inputMethodInfo in inputManager.enabledInputMethodList) {
                // Passing true also includes subtypes the system selects implicitly, not just
                // those the user enabled explicitly.
                val subtypes = inputManager!!.getEnabledInputMethodSubtypeList(inputMethodInfo, true)
                for (subtype in subtypes) {
                    // Only keyboard subtypes count, so subtypes of any other mode contribute no
                    // tags.
                    if (subtype.mode == "keyboard") {
                        val tag: String?
                        if (utils!!.isVersionGreaterOrEqualTo(Build.VERSION_CODES.N)) {
                            // Android 7.0
                            tag = subtype.languageTag
                        } else {
                            tag = subtype.locale
                        }

                        if (tag != null) {
                            langTags!!.add(tag)
                        }
                    }
                }
            }
            // Tags are kept in the order found, and duplicates from different input methods are
            // not removed. If no tag is found, json stays null.
            val size = langTags!!.size
            if (size > 0) {
                json = builder.buildStatic(name, langTags)
            }
        } catch (e: Throwable) {
            Log.logger.error("Error collecting feature $e")
        } finally {
            isEnabled = false
        }

        return json
    }
}
