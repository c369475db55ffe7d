/*
 * Authenticator binding kinds for Gson: each is written as its value name, such as FotoTAN, and
 * read from either that or its constant name.
 */
package ch.clx.map.common_authenticator;

import com.google.gson.annotations.SerializedName;

public enum BindingType {
    @SerializedName(alternate = "DEVICE", value = "Device")
    DEVICE,

    @SerializedName(alternate = "PIN", value = "Pin")
    PIN,

    @SerializedName(alternate = "BIOMETRIC", value = "Biometric")
    BIOMETRIC,

    @SerializedName(alternate = "FENSATIA", value = "Fensatia")
    FENSATIA,

    @SerializedName(alternate = "FOTO_TAN", value = "FotoTAN")
    FOTO_TAN
}
