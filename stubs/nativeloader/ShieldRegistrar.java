/*
 * Stand-in for the shield SDK's registration. It runs the root check for the device it runs on
 * (a su binary or superuser app in the usual places) and reports it to the listener as a
 * ROOT_CHECK event on the main thread, after register has returned. isRooted is the same check for
 * the SDK's native probe stand-in (com.fensatia.sdk.internal.IntegrityProbe).
 */
package nativeloader;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

import app.nativeloader.ConfigKeys2;
import app.nativeloader.ThresholdConfig;

public final class ShieldRegistrar {

    private static final String[] ROOT_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su", "/system/app/Superuser.apk"
    };

    private ShieldRegistrar() {
    }

    public static void register(Application application, ShieldListener listener) {
        final boolean rooted = isRooted();
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onEvent(new ThresholdConfig(ConfigKeys2.ROOT_CHECK, rooted)));
    }

    public static boolean isRooted() {
        for (String path : ROOT_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
