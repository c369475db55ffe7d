package com.fensatia.sdk.internal;

import java.io.File;

/**
 * Reports 1 when one of the given files exists on the device, else 0.
 */
class FilePresenceCheck implements SecurityCheck {
    private final String[] paths;

    FilePresenceCheck(String... paths) {
        this.paths = paths;
    }

    @Override
    public final void check(SecurityCheckCallback callback) {
        for (String path : paths) {
            if (new File(path).exists()) {
                callback.onResult(1);
                return;
            }
        }
        callback.onResult(0);
    }
}
