/*
 * Authorization states, which Gson writes under their annotated names.
 */
package ch.clx.map.notification;

import com.google.gson.annotations.SerializedName;

public enum NotificationAuthorizationState {
    @SerializedName("Authorized")
    AUTHORIZED,

    @SerializedName("Denied")
    DENIED
}
