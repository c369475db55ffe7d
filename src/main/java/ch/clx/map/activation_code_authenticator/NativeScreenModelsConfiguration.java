/*
 * Gson maps the JSON object under "ActivationDialog" into this field.
 */
package ch.clx.map.activation_code_authenticator;

import com.google.gson.annotations.SerializedName;

public class NativeScreenModelsConfiguration {
    @SerializedName("ActivationDialog")
    ActivationDialogConfiguration activationDialog;
}
