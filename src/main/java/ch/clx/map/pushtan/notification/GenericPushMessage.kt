/*
 * Models a push message with navigation settings for mobile, tablet and a default, plus a body,
 * and picks the settings that match the device type.
 */
package ch.clx.map.pushtan.notification

import com.google.gson.annotations.SerializedName
import app.nativeloader.u

class GenericPushMessage(
    val mobile: GenericNavigationConfiguration?,
    val tablet: GenericNavigationConfiguration?,
    @SerializedName("default") val defaultValue: GenericNavigationConfiguration?,
    val body: String?,
) {
    /**
     * Falls back to defaultValue when the chosen device entry is null; the result is null when
     * both are null.
     */
    fun getNavigationConfigurationByDeviceType(isTablet: Boolean) = ((if (isTablet) tablet else mobile) ?: defaultValue)

    data class GenericNavigationConfiguration(val navigationUrl: String?) {
        override fun toString() = u.a(901) + navigationUrl + ")"
    }
}
