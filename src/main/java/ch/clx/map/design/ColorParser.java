/*
 * Turns a color string into an ARGB int through Android's Color.parseColor.
 */
package ch.clx.map.design;

import android.graphics.Color;

public class ColorParser implements IColorParser {

    @Override
    public int parse(String colorHex) {
        return Color.parseColor(colorHex);
    }
}
