package com.fensatia.sdk.internal;

/**
 * The result of one poll of a named source.
 */
public final class PollResult {
    public final PollResults.Kind kind;
    public final String name;

    PollResult(PollResults.Kind kind, String name) {
        this.kind = kind;
        this.name = name;
    }
}
