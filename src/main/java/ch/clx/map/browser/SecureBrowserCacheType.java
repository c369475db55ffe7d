package ch.clx.map.browser;

import com.google.gson.annotations.SerializedName;

/**
 * Defines the type of browser cache that may be used.
 */
public enum SecureBrowserCacheType {
    /**
     * Cache is not allowed.
     */
    @SerializedName("Off")
    OFF,
    /**
     * Memory cache only.
     */
    @SerializedName("Memory")
    MEMORY,
    /**
     * Disk cache.
     */
    @SerializedName("Disk")
    DISK
}
