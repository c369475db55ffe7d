/*
 * Passes mode and summary straight to BaseTranscriptMode and adds nothing else.
 */
package com.fensatia.sdk.internal;

public final class SimpleTranscriptMode extends BaseTranscriptMode {
    public SimpleTranscriptMode(int mode, int summary) {
        super(mode, summary);
    }
}
