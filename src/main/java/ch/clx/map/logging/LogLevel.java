/*
 * Logging severities; Gson serializes each constant under its capitalized name, for example DEBUG
 * as "Debug".
 */
package ch.clx.map.logging;

import com.google.gson.annotations.SerializedName;

public enum LogLevel
{
    @SerializedName("Debug")
    DEBUG,
    @SerializedName("Warning")
    WARNING,
    @SerializedName("Error")
    ERROR,
    @SerializedName("Rejection")
    REJECTION
}
