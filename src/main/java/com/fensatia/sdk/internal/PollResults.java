package com.fensatia.sdk.internal;

/**
 * Makes poll results by kind.
 */
public final class PollResults {
    /** What a poll found; DEFAULT is a poll that found nothing particular. */
    public enum Kind {
        DEFAULT
    }

    private PollResults() {
    }

    public static PollResult create(Kind kind, String name) {
        return new PollResult(kind, name);
    }
}
