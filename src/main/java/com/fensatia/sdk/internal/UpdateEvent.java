package com.fensatia.sdk.internal;

/**
 * A progress update of a run (see AnimationMatrixCallback).
 */
public final class UpdateEvent {
}
