/*
 * Holds a copy of the device properties as a message response. from reads every value once from
 * IDeviceProperties into immutable fields, so later changes to the source do not alter an existing
 * response.
 */
package ch.clx.map.device_properties.message

import ch.clx.map.device_properties.IDeviceProperties
import ch.clx.map.messaging.ResponseBase

data class DevicePropertiesResponse(
    val isTablet: Boolean,
    val hasCamera: Boolean,
    val appVersion: String,
    val mapVersion: String,
    val deviceId: String,
    val deviceName: String,
) : ResponseBase() {

    companion object {
        /**
         * isTablet and hasCamera are method calls while the other four are property reads, and all
         * six are evaluated when the response is built.
         */
        fun from(properties: IDeviceProperties): DevicePropertiesResponse {
            return DevicePropertiesResponse(
                isTablet = properties.isTablet(),
                hasCamera = properties.hasCamera(),
                appVersion = properties.appVersion,
                mapVersion = properties.mapVersion,
                deviceId = properties.deviceId,
                deviceName = properties.deviceName,
            )
        }
    }
}
