/*
 * Maps smart message read states to integer codes and back, with UNKNOWN being -1 and also the
 * fallback.
 */
package com.fensatia.sdk.smartmessage;

public enum SmartMessageStatus {

    UNREAD(0),
    READ(1),
    UNKNOWN(-1);

    private Integer value;

    SmartMessageStatus(Integer value) {
        this.value = value;
    }

    public final Integer getValue() {
        return value;
    }

    /**
     * Scans values() in order; an unmatched code such as 5 yields UNKNOWN. A null argument throws
     * NullPointerException because equals is called on it.
     */
    public static SmartMessageStatus fromInteger(Integer value) {
        for (SmartMessageStatus status : values()) {
            if (value.equals(status.getValue())) {
                return status;
            }
        }

        return SmartMessageStatus.UNKNOWN;
    }
}
