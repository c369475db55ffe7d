/*
 * Gson reads the JSON names "Invalid" and "Expired" into these constants.
 */
package ch.clx.map.activation_code_authenticator;

import com.google.gson.annotations.SerializedName;

public enum ActivationCodeStatus {
    @SerializedName("Invalid") INVALID,
    @SerializedName("Expired") EXPIRED
}
