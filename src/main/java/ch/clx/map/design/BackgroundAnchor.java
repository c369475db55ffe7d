/*
 * Corner where a cropped background is anchored; Gson reads each constant from its camelCase JSON
 * name.
 */
package ch.clx.map.design;

import com.google.gson.annotations.SerializedName;

enum BackgroundAnchor {
    @SerializedName("leftTop")
    LEFT_TOP,

    @SerializedName("leftBottom")
    LEFT_BOTTOM,

    @SerializedName("rightTop")
    RIGHT_TOP,

    @SerializedName("rightBottom")
    RIGHT_BOTTOM
}
