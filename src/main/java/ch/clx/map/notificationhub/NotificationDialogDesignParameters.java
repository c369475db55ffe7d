/*
 * Immutable set of colors and fonts that NotificationActivityDialog.setDesignParameters applies to
 * its title, message, background and container buttons. Every value is fixed in the constructor
 * and read through a getter; no defaults are filled in, so the caller supplies all eight.
 */
package ch.clx.map.notificationhub;

import androidx.annotation.ColorInt;

import ch.clx.map.design.DesignFont;

public class NotificationDialogDesignParameters {

    @ColorInt
    private final int backgroundColor;
    @ColorInt
    private final int titleTextColor;
    @ColorInt
    private final int messageTextColor;
    /**
     * The primary color goes to container buttons whose tag is not the secondary_action_button
     * string; the secondary color goes to those whose tag is.
     */
    @ColorInt
    private final int primaryButtonTextColor;
    @ColorInt
    private final int secondaryButtonTextColor;
    /**
     * Fonts are applied through DesignFont.applyTo: the title and message fonts to their text
     * views, and the buttons font to every direct Button in the container.
     */
    private final DesignFont titleFont;
    private final DesignFont messageFont;
    private final DesignFont buttonsFont;

    /**
     * The values are stored as given, without checks; the dialog calls applyTo on each font, so
     * every font must be non-null by the time the parameters are applied.
     */
    public NotificationDialogDesignParameters(@ColorInt int backgroundColor,
                                              @ColorInt int titleTextColor,
                                              @ColorInt int messageTextColor,
                                              @ColorInt int primaryButtonTextColor,
                                              @ColorInt int secondaryButtonTextColor,
                                              DesignFont titleFont,
                                              DesignFont messageFont,
                                              DesignFont buttonsFont) {
        this.backgroundColor = backgroundColor;
        this.titleTextColor = titleTextColor;
        this.messageTextColor = messageTextColor;
        this.primaryButtonTextColor = primaryButtonTextColor;
        this.secondaryButtonTextColor = secondaryButtonTextColor;
        this.titleFont = titleFont;
        this.messageFont = messageFont;
        this.buttonsFont = buttonsFont;
    }

    @ColorInt
    public int getBackgroundColor() {
        return backgroundColor;
    }

    @ColorInt
    public int getTitleTextColor() {
        return titleTextColor;
    }

    @ColorInt
    public int getMessageTextColor() {
        return messageTextColor;
    }

    @ColorInt
    public int getPrimaryButtonTextColor() {
        return primaryButtonTextColor;
    }

    @ColorInt
    public int getSecondaryButtonTextColor() {
        return secondaryButtonTextColor;
    }

    public DesignFont getTitleFont() {
        return titleFont;
    }

    public DesignFont getMessageFont() {
        return messageFont;
    }

    public DesignFont getButtonsFont() {
        return buttonsFont;
    }
}
