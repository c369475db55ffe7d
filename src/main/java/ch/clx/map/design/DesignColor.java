/*
 * Source-only annotation holding the configuration keys of the five design colors; as interface
 * constants they are implicitly public, static and final.
 */
package ch.clx.map.design;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DesignColor {
    String PRIMARY_COLOR = "primaryColor";
    String SECONDARY_COLOR = "secondaryColor";
    String NEUTRAL_COLOR = "neutralColor";
    String BACKGROUND_COLOR = "backgroundColor";
    String TEXT_COLOR = "textColor";
}
