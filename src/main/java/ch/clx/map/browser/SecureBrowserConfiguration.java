/*
 * Holds the secure browser's settings: URL entries, switches for debugging, unknown apps, cache
 * and copy/paste, default colours, rotation and status bar style, and the local files domain and
 * path. getConfiguredUrlEntry, which getTrustedUrlEntry also uses, picks the entry that matches a
 * URI most closely, so callers can apply per-URL overrides over these defaults.
 */
package ch.clx.map.browser;

import android.net.Uri;

import androidx.annotation.Nullable;

import ch.clx.map.app.BuildType;

import java.util.HashMap;
import java.util.Map;

import app.nativeloader.NativeUtils;

public class SecureBrowserConfiguration {

    /**
     * The fields with initialisers start restrictive: no copy/paste, no web debugging, no unknown
     * apps and cache OFF, until other values are set.
     */
    private boolean allowCopyPaste = false;

    private String defaultBackgroundColor;
    private String defaultForegroundColor;

    private String defaultRotation;
    private String defaultStatusBarStyle;

    public Map<String, UrlEntry> apps = new HashMap<>();

    public boolean allowWebDebugging = false;

    public boolean allowUnknownApps = false;

    public SecureBrowserCacheType allowCache = SecureBrowserCacheType.OFF;

    /**
     * Initialised from a looked-up string. localFilesPath, declared after it, starts with the same
     * value because field initialisers run in declaration order.
     */
    private String localFilesDomain = NativeUtils.nativeLookup(1733);

    private String localFilesPath = localFilesDomain;

    public Map<String, UrlEntry> getUrlEntries() {
        return apps;
    }

    public boolean getAllowWebDebugging() {
        return allowWebDebugging;
    }

    public boolean getAllowUnknownApps() {
        return allowUnknownApps;
    }

    @Nullable
    public UrlEntry getTrustedUrlEntry(Uri uri) {
        return getConfiguredUrlEntry(uri);
    }

    public SecureBrowserCacheType getAllowCache() {
        return allowCache;
    }

    /**
     * DEBUG builds always allow copy/paste, whatever the configured flag says.
     */
    public boolean getAllowCopyPaste(BuildType buildType) {
        return buildType == BuildType.DEBUG || this.allowCopyPaste;
    }

    /**
     * Returns the entry with the largest match length. A score only has to exceed -1, so an entry
     * scoring 0 can still win; scores 4 and 12, for example, pick the 12. On equal scores the
     * entry seen first in the HashMap's unspecified order is kept. With no winner, the result is
     * unknownUrlEntry if unknown apps are allowed, otherwise null.
     */
    @Nullable
    public UrlEntry getConfiguredUrlEntry(Uri uri) {
        UrlEntry bestMatch = null;
        int bestMatchLength = -1;
        // The map keys play no part; each entry scores itself against the full URI string.
        for (Map.Entry<String, UrlEntry> entry : apps.entrySet()) {
            UrlEntry urlEntry = entry.getValue();
            int matchLength = urlEntry.getMaxMatchLength(uri.toString());
            if (matchLength > bestMatchLength) {
                bestMatch = urlEntry;
                bestMatchLength = matchLength;
            }
        }
        if (bestMatch != null) {
            return bestMatch;
        } else {
            if (allowUnknownApps) {
                return UrlEntry.unknownUrlEntry;
            }
            return null;
        }
    }

    public String getDefaultBackgroundColor() {
        return defaultBackgroundColor;
    }

    public void setDefaultBackgroundColor(String defaultBackgroundColor) {
        this.defaultBackgroundColor = defaultBackgroundColor;
    }

    public String getDefaultForegroundColor() {
        return defaultForegroundColor;
    }

    public void setDefaultForegroundColor(String defaultForegroundColor) {
        this.defaultForegroundColor = defaultForegroundColor;
    }

    public String getDefaultRotation() {
        return defaultRotation;
    }

    public void setDefaultRotation(String defaultRotation) {
        this.defaultRotation = defaultRotation;
    }

    public String getDefaultStatusBarStyle() {
        return defaultStatusBarStyle;
    }

    public void setDefaultStatusBarStyle(String defaultStatusBarStyle) {
        this.defaultStatusBarStyle = defaultStatusBarStyle;
    }

    public String getLocalFilesDomain() {
        return localFilesDomain;
    }

    public String getLocalFilesPath() {
        return localFilesPath;
    }

}
