package ch.clx.map.design;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Contract for loading a typeface from a font name for a given context.
 */
public interface IFontLoader {
    Typeface load(Context context, String font);
}
