package com.fensatia.sdk.internal;

import java.util.List;

/**
 * The busybox group's result as a signal: 1 when a busybox binary was found, else 0.
 */
final class BusyboxCheckResult implements SignalResult {
    private final TaskGroup group;

    BusyboxCheckResult(TaskGroup group) {
        this.group = group;
    }

    @Override
    public boolean hasResult() {
        return group != null;
    }

    @Override
    public String getKey() {
        return "busybox";
    }

    @Override
    public String getValue() {
        return String.valueOf(group.successCount.get());
    }

    @Override
    public List<ResultDetail> getDetails() {
        return null;
    }
}
