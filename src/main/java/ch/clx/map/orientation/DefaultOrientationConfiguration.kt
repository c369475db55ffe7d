/*
 * Reads the "DefaultOrientation" configuration once, at construction, and picks the phone or
 * tablet list of orientation names based on the device type. It turns that list into an Android
 * screen-orientation constant.
 */
package ch.clx.map.orientation

import android.content.pm.ActivityInfo
import ch.clx.map.configuration.IConfigurationProvider
import ch.clx.map.device_properties.IDeviceProperties

class DefaultOrientationConfiguration(
    configurationProvider: IConfigurationProvider,
    deviceProperties: IDeviceProperties,
) : IDefaultOrientationConfiguration {
    override var orientation: Int

    init {
        val configuration =
            configurationProvider.get("DefaultOrientation", JsonConfiguration::class.java)
        val orientationConfig =
            if (deviceProperties.isTablet) configuration.tablet else configuration.phone
        // A list with exactly one entry locks the orientation. An empty list or one with two or
        // more entries, such as ["portrait", "landscape"], leaves it unspecified. A single entry
        // other than "portrait" in any letter case, such as "landscape", gives user landscape.
        orientation = if (orientationConfig.size != 1) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            if (orientationConfig.first().equals("portrait", ignoreCase = true)) {
                ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
            } else {
                ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
            }
        }
    }

    data class JsonConfiguration(
        val phone: List<String>,
        val tablet: List<String>
    )
}
