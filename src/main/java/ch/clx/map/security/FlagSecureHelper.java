package ch.clx.map.security;

import android.view.Window;
import android.view.WindowManager;

import app.nativeloader.WindowNative;

/**
 * A helper to mark a window as secure (not allowed to be captured in screenshots).
 */
public final class FlagSecureHelper {
    private FlagSecureHelper(){}

    public static void markWindowAsSecure(Window window){
        // A null window throws IllegalArgumentException before the native call is reached.
        if(window == null)
            throw new IllegalArgumentException();

        WindowNative.setWindowFlags(window, WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }
}
