/*
 * Loads a font resource by name, first dropping the suffix that starts at the last separator.
 */
package ch.clx.map.design;

import android.content.Context;
import android.graphics.Typeface;

import app.nativeloader.u;

public class FontLoader implements IFontLoader {
    @Override
    public Typeface load(Context ctx, String font) {
        // The name must contain the separator; otherwise lastIndexOf returns -1 and substring
        // throws.
        font = font.substring(0, font.lastIndexOf(u.a(2053)));
        int id = ctx.getResources().getIdentifier(font, "font", ctx.getPackageName());

        //noinspection ConstantConditions
        return ctx.getResources().getFont(id);
    }
}
