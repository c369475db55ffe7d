package com.fensatia.sdk.internal;

import java.io.File;

/**
 * Busybox check: a busybox binary in a directory of the command search path.
 */
final class BusyboxCheck implements SecurityCheck {

    @Override
    public final void check(SecurityCheckCallback callback) {
        String path = System.getenv("PATH");
        if (path != null) {
            for (String directory : path.split(File.pathSeparator)) {
                if (new File(directory, "busybox").exists()) {
                    callback.onResult(1);
                    return;
                }
            }
        }
        callback.onResult(0);
    }
}
