/*
 * Passes mode and summary to BaseTranscriptMode and also stores a label string.
 */
package com.fensatia.sdk.internal;

public final class LabeledTranscriptMode extends BaseTranscriptMode {
    private final String label;

    public LabeledTranscriptMode(int mode, int summary, String label) {
        super(mode, summary);
        this.label = label;
    }
}
