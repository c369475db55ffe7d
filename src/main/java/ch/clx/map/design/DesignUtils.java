/*
 * Converts dp to pixels with a given context's density, rounding to the nearest pixel: 3 dp at
 * density 1.5 gives 5 px.
 */
package ch.clx.map.design;

import android.content.Context;

public final class DesignUtils {
    private DesignUtils() { }

    public static int getDynamicPixels(int dp, Context ctx) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
