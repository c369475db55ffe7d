package com.fensatia.sdk.internal;

/**
 * The key manager part a setHapticFeedbackEnabled builds from. Nothing in the tree calls a member
 * of it.
 */
public interface getServiceId {
}
