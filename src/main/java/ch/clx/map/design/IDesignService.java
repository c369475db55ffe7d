/*
 * Contract for the configured design: logo, background and colors, button attributes and recolored
 * drawables, dp-to-pixel conversion, and the regular and bold typefaces. DesignService implements
 * it, and the custom views read it through static fields.
 */
package ch.clx.map.design;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;

@Deprecated
public interface IDesignService {
    int getLogoResourceId();

    Bitmap getLogo();

    int getLogoPositionGravity();

    DesignLogoAttributes getLogoAttributes();

    String getBackgroundColor();

    String getTextColor();

    Bitmap getBackground(int width, int height);

    DesignButtonAttributes getPrimaryButton();

    DesignButtonAttributes getSecondaryButton();

    StateListDrawable getStateDrawableColors(StateListDrawable buttonBackground,
                                             DesignButtonAttributes buttonAttributes);

    ColorStateList getColorStateDrawableColors(DesignButtonAttributes buttonAttributes);

    int getDynamicPixels(int dp);

    Typeface getFont();

    Typeface getBoldFont();
}
