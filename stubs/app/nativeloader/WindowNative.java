/*
 * Stand-in for the native window helper: sets the flags on the window through the platform API.
 */
package app.nativeloader;

import android.view.Window;

public final class WindowNative {

    private WindowNative() {
    }

    public static void setWindowFlags(Window window, int flags, int mask) {
        window.setFlags(flags, mask);
    }
}
