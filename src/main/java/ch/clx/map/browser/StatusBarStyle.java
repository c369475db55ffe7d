package ch.clx.map.browser;

import java.util.Locale;

/**
 * Enum representing the three options for how the status bar can be displayed
 */
public enum StatusBarStyle {
    SHOWN,
    TRANSPARENT,
    HIDDEN;

    /**
     * Converts a string to a StatusBarStyle
     * @param value the string value
     * @return the status bar style
     */
    public static StatusBarStyle getStatusBarStyle(final String value) {
        if (value == null) {
            return SHOWN;
        }

        switch (value.toLowerCase(Locale.ROOT)) {
            case "transparent":
                return TRANSPARENT;
            case "hidden":
                return HIDDEN;
            case "shown":
            default:
                return SHOWN;
        }
    }
}
