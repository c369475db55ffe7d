/*
 * Device authentication errors; only UNKNOWN has an explicit Gson name.
 */
package ch.clx.map.device_authenticator;

import ch.clx.map.core.IMapError;

import com.google.gson.annotations.SerializedName;

public enum DeviceAuthenticatorError implements IMapError {
    @SerializedName(value = "Unknown")
    UNKNOWN,
    INVALID_MESSAGE_SIGNATURE
}
