/*
 * How the background image is fitted: crop, fill or center, each named in lower case in JSON.
 */
package ch.clx.map.design;

import com.google.gson.annotations.SerializedName;

enum BackgroundScale {
    @SerializedName("crop")
    CROP,

    @SerializedName("fill")
    FILL,

    @SerializedName("center")
    CENTER
}
