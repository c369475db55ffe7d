package com.fensatia.sdk.internal;

/**
 * The trust manager part a setHapticFeedbackEnabled builds from. Nothing in the tree calls a member
 * of it.
 */
public interface setWillNotCacheDrawing {
}
