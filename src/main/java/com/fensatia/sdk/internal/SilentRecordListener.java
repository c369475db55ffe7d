package com.fensatia.sdk.internal;

/**
 * A record listener that stores keep registered but do not tell.
 */
public interface SilentRecordListener extends RecordListener {
}
