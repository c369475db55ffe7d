/*
 * Design settings read from configuration, with defaults of a grey background, white text, one
 * shared value in both font fields and a default background object.
 */
package ch.clx.map.design;

import app.nativeloader.u;

class DesignConfiguration {
    String font;

    String boldFont = font = u.a(191);
    String backgroundColor = "#595959";
    String textColor = "#FFFFFF";
    DesignLogoAttributes logo;
    BackgroundAttributes background = new BackgroundAttributes();
    DesignButtonAttributes primaryActionButton;
    DesignButtonAttributes secondaryActionButton;
}
