/*
 * Immutable set of the colours and fonts for the activation code screen, built in one constructor
 * call by the presenter and read by the view's setDesignParameters.
 */
package ch.clx.map.activation_code_authenticator;

import ch.clx.map.design.DesignFont;

/**
 * Colours are plain int values handed to the Android colour setters. Each enabled and disabled
 * pair for the OK button goes into a ColorStateList keyed on state_enabled, so the button switches
 * colours by itself whenever its enabled flag changes.
 */
public class ActivationCodeScreenDesignParameters {
    private final int backgroundColor;
    private final int titleTextColor;
    private final int pinColor;
    private final int okButtonEnabledTextColor;
    private final int okButtonDisabledTextColor;
    private final int okButtonEnabledBackgroundColor;
    private final int okButtonDisabledBackgroundColor;
    /**
     * The view applies each font with DesignFont.applyTo, and applies the button font with an
     * extra true argument.
     */
    private final DesignFont titleFont;
    private final DesignFont pinFont;
    private final DesignFont buttonFont;

    /**
     * Seven int colours arrive in a row, so arguments swapped by position still compile and only
     * show up as wrong colours on screen. Callers must keep this exact order.
     */
    public ActivationCodeScreenDesignParameters(int backgroundColor, int titleTextColor, int pinColor,
                                                int okButtonEnabledTextColor, int okButtonDisabledTextColor,
                                                int okButtonEnabledBackgroundColor, int okButtonDisabledBackgroundColor,
                                                DesignFont titleFont, DesignFont pinFont, DesignFont buttonFont) {
        this.backgroundColor = backgroundColor;
        this.titleTextColor = titleTextColor;
        this.pinColor = pinColor;
        this.okButtonEnabledTextColor = okButtonEnabledTextColor;
        this.okButtonDisabledTextColor = okButtonDisabledTextColor;
        this.okButtonEnabledBackgroundColor = okButtonEnabledBackgroundColor;
        this.okButtonDisabledBackgroundColor = okButtonDisabledBackgroundColor;
        this.titleFont = titleFont;
        this.pinFont = pinFont;
        this.buttonFont = buttonFont;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public int getPinColor() {
        return pinColor;
    }

    public int getOkButtonEnabledTextColor() {
        return okButtonEnabledTextColor;
    }

    public int getOkButtonDisabledTextColor() {
        return okButtonDisabledTextColor;
    }

    public int getOkButtonEnabledBackgroundColor() {
        return okButtonEnabledBackgroundColor;
    }

    public int getOkButtonDisabledBackgroundColor() {
        return okButtonDisabledBackgroundColor;
    }

    public DesignFont getTitleFont() {
        return titleFont;
    }

    public DesignFont getPinFont() {
        return pinFont;
    }

    public DesignFont getButtonFont() {
        return buttonFont;
    }
}
