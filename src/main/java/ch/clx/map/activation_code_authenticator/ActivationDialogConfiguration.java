/*
 * Gson-mapped settings object whose single flag comes from the JSON key "enabled".
 */
package ch.clx.map.activation_code_authenticator;

import com.google.gson.annotations.SerializedName;

public class ActivationDialogConfiguration {
    @SerializedName("enabled")
    public boolean enabled;
}
