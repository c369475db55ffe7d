package com.fensatia.sdk.internal;

/**
 * A transcript mode: a mode and a summary.
 */
public abstract class BaseTranscriptMode {
    final int mode;
    final int summary;

    protected BaseTranscriptMode(int mode, int summary) {
        this.mode = mode;
        this.summary = summary;
    }
}
