package com.fensatia.sdk.internal;

/**
 * The app PIN an auth asks for: its settings and flags, and whether the PIN is to be chosen
 * (enrolment) or entered.
 */
final class PinRequest {
    final PinSettings properties;
    final String[] flags;
    private final boolean enrolment;

    PinRequest(PinSettings properties, String[] flags, boolean enrolment) {
        this.properties = properties;
        this.flags = flags;
        this.enrolment = enrolment;
    }

    boolean isEnrolment() {
        return enrolment;
    }
}
