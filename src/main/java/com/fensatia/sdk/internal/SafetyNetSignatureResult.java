package com.fensatia.sdk.internal;

import java.util.List;

/**
 * The SafetyNet group's attestation (the JWS SafetyNet signed) as a signal, once there is one.
 */
final class SafetyNetSignatureResult implements SignalResult {
    private final TaskGroup group;

    SafetyNetSignatureResult(TaskGroup group) {
        this.group = group;
    }

    @Override
    public boolean hasResult() {
        return group != null && group.lastError.get() != null;
    }

    @Override
    public String getKey() {
        return "safetynet_signature";
    }

    @Override
    public String getValue() {
        return group.lastError.get();
    }

    @Override
    public List<ResultDetail> getDetails() {
        return null;
    }
}
