/*
 * Binding kinds; Gson reads both the mixed-case name and the upper-case alternate, and writes the
 * mixed-case name.
 */
package ch.clx.map.device_authenticator;

import com.google.gson.annotations.SerializedName;

public enum BindingType {
    @SerializedName(value = "Device", alternate = "DEVICE")
    DEVICE,
    @SerializedName(value = "Pin", alternate = "PIN")
    PIN,
    @SerializedName(value = "Biometric", alternate = "BIOMETRIC")
    BIOMETRIC,
    @SerializedName(value = "Fensatia", alternate = "FENSATIA")
    FENSATIA,
    @SerializedName(value = "FotoTAN", alternate = "FOTO_TAN")
    FOTO_TAN
}
