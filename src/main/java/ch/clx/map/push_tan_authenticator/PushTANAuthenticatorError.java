package ch.clx.map.push_tan_authenticator;

import ch.clx.map.core.IMapError;

import com.google.gson.annotations.SerializedName;

/**
 * Error codes for Push TAN rejections. Gson writes and reads each one under the name given in its
 * SerializedName annotation.
 */
public enum PushTANAuthenticatorError implements IMapError {
    @SerializedName("InvalidBinding")
    INVALID_BINDING,

    @SerializedName("SecureChannelError")
    SECURE_CHANNEL_ERROR,

    @SerializedName("InternalError")
    INTERNAL_ERROR
}
