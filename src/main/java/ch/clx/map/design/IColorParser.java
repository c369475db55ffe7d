/*
 * Contract for turning a color string into an int color value.
 */
package ch.clx.map.design;

public interface IColorParser {
    int parse(String colorHex);
}
