/*
 * Errors for notification authorization, which Gson writes under their annotated names, such as
 * "PermissionDenied".
 */
package ch.clx.map.notification;

import ch.clx.map.core.IMapError;

import com.google.gson.annotations.SerializedName;

public enum NotificationAuthorizationError implements IMapError {
    @SerializedName("PermissionDenied")
    PERMISSION_DENIED,

    @SerializedName("RegistrationFailed")
    REGISTRATION_FAILED
}
