package com.fensatia.sdk.internal;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;

/**
 * Root check: the system partition mounted read-write.
 */
final class FourteenthRootCheck implements SecurityCheck {

    @Override
    public final void check(SecurityCheckCallback callback) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/mounts"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // device, mount point, type, options
                String[] fields = line.split(" ");
                if (fields.length > 3 && fields[1].equals("/system") && Arrays.asList(fields[3].split(",")).contains("rw")) {
                    callback.onResult(1);
                    return;
                }
            }
        } catch (IOException e) {
            // Without a mount table nothing is found.
        }
        callback.onResult(0);
    }
}
