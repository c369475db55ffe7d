package ch.clx.map.util;

import android.view.View;

/**
 * View helpers shared by the screens.
 */
public final class ViewUtils {

    /**
     * Part of the screen's shorter side left free on each side of a logo.
     */
    private static final int LOGO_PADDING_DIVISOR = 5;

    private ViewUtils() {
    }

    /**
     * Pads a logo view on all sides, so the logo keeps the same margin on every screen.
     */
    public static void applyLogoPadding(View view) {
        final int shorterSide = Math.min(view.getResources().getDisplayMetrics().widthPixels,
                view.getResources().getDisplayMetrics().heightPixels);
        final int padding = shorterSide / LOGO_PADDING_DIVISOR;
        view.setPadding(padding, padding, padding, padding);
    }
}
