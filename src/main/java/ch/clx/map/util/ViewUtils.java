package ch.clx.map.util;

import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import ch.clx.map.browser.StatusBarStyle;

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

    /**
     * Paints the status bar behind its icons.
     */
    public static void setStatusBarColor(Window window, int color) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * SHOWN keeps the content below the status bar, TRANSPARENT lets the content run under a
     * see-through bar, HIDDEN hides the bar.
     */
    public static void setStatusBarStyle(Window window, StatusBarStyle style) {
        final WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        WindowCompat.setDecorFitsSystemWindows(window, style == StatusBarStyle.SHOWN);
        if (style == StatusBarStyle.HIDDEN) {
            controller.hide(WindowInsetsCompat.Type.statusBars());
            return;
        }
        if (style == StatusBarStyle.TRANSPARENT) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        controller.show(WindowInsetsCompat.Type.statusBars());
    }

    /**
     * Dark status bar icons, for a light bar.
     */
    public static void setLightStatusBar(Window window, View view) {
        new WindowInsetsControllerCompat(window, view).setAppearanceLightStatusBars(true);
    }

    /**
     * Light status bar icons, for a dark bar.
     */
    public static void clearLightStatusBar(Window window, View view) {
        new WindowInsetsControllerCompat(window, view).setAppearanceLightStatusBars(false);
    }
}
