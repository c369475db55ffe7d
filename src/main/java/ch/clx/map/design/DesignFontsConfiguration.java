/*
 * Holds font attributes for eight text styles, from title to small subtitle; every field stays
 * null until something assigns it.
 */
package ch.clx.map.design;

public class DesignFontsConfiguration {
    DesignFontAttributesConfiguration title;
    DesignFontAttributesConfiguration copyText;
    DesignFontAttributesConfiguration copyTextBold;
    DesignFontAttributesConfiguration smallLabel;
    DesignFontAttributesConfiguration smallTextBold;
    DesignFontAttributesConfiguration subtitleBold;
    DesignFontAttributesConfiguration subtitleRegular;
    DesignFontAttributesConfiguration subtitleSmall;
}
