/*
 * Reports, under the key "harmful_apps", a level derived from the successCount of the TaskGroup
 * given at construction. It offers no details.
 */
package com.fensatia.sdk.internal;

import java.util.List;

import app.nativeloader.NativeUtils;

final class ScanSystemClock implements SignalResult {

    private TaskGroup source;

    public ScanSystemClock(TaskGroup source) {
        this.source = source;
    }

    @Override
    public final String getKey() {
        return "harmful_apps";
    }

    @Override
    public final String getValue() {
        // The value for a zero count comes from NativeUtils.
        String secLevel = NativeUtils.nativeLookup(670);
        int count = source.successCount.get();
        // Counts 1 to 3 give "101", 4 to 5 give "102", and higher counts "103". Example: a count
        // of 4 gives "102".
        if (count != 0) {
            if (count <= 3) {
                secLevel = "101";
            } else if (count <= 5) {
                secLevel = "102";
            } else {
                secLevel = "103";
            }
        }
        return secLevel;
    }

    @Override
    public final List<ResultDetail> getDetails() {
        // Callers get null here, not an empty list.
        return null;
    }

    @Override
    public final boolean hasResult() {
        // Only a missing source makes this false, so a zero count still has a result.
        if (source == null)
            return false;
        return true;
    }

}
