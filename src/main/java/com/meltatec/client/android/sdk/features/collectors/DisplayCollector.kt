/*
 * Captures the default display's pixel size and density once per session and hands them to the
 * builder as a static display record. init resolves the window manager and resources from the
 * Application. getDisplayMetrics fills a factory-made DisplayMetrics from the default display, and
 * collect turns those metrics into JSON. collect clears isEnabled in its finally block, so it
 * yields data at most once until the feature is enabled again.
 */
package com.meltatec.client.android.sdk.features.collectors

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager
import com.meltatec.client.android.sdk.core.Utils
import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.Feature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder
import com.meltatec.client.android.sdk.wrappers.DisplayMetricsFactory
import org.json.JSONArray

/**
 * Collect information about display
 *
 * @param application Application instance
 * @param builder Builder
 * @param utils Utilities
 */
class DisplayCollector(
    application: Application,
    builder: FeatureDataBuilder,
    utils: Utils,
    private val metricsFactory: DisplayMetricsFactory
) : Feature(Scope.SESSION, null, builder) {

    private val utils: Utils
    private val windowManager: WindowManager
    private val resources: Resources
    private var realMetrics: DisplayMetrics? = null

    override val group: String
        get() = "static_fields"

    /**
     * Each call creates a new metrics object from the factory and lets the display fill it, so
     * nothing is kept between calls.
     */
    fun getDisplayMetrics(): DisplayMetrics {
        val display = this.windowManager.defaultDisplay
        val realMetrics = metricsFactory.createMetrics()
        display.getMetrics(realMetrics)
        return realMetrics
    }

    /**
     * Return status bar height (if applicable); the value is looked up once and then cached
     * @return Status bar height, or 0 if no status bar
     */
    var statusBarHeight: Int = 0
        get() {
            // Zero doubles as the "not yet looked up" marker. If the system defines no status bar
            // dimension, the lookup repeats on every read and 0 is returned each time.
            if (field == 0) {
                val resourceId = resources!!.getIdentifier("status_bar_height", "dimen", "android")
                // getIdentifier returns 0 when the named dimension does not exist, so only a real
                // resource id is read.
                if (resourceId > 0) {
                    field = resources!!.getDimensionPixelSize(resourceId)
                }
            }

            return field
        }
        private set

    init {
        this.utils = utils
        this.windowManager = application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        this.resources = application.resources
    }

    override fun collect(): JSONArray? {
        if (!isEnabled) return null
        var json: JSONArray? = null
        try {
            Log.logger.debug( "collecting $name")
            var orientation = -1
            val metrics = getDisplayMetrics()
            json = builder!!.buildDisplay(
                    orientation, metrics.widthPixels,
                    metrics.heightPixels, metrics.xdpi, metrics.ydpi
            )
        } catch (ex: Exception) {
            Log.logger.error("display feature error", ex)
        } finally {
            isEnabled = false
        }

        return json
    }

    override val name: String
        get() = "display"

    override val configKey: ConfigKeys
        get() = ConfigKeys.enableDisplayFeature

}
