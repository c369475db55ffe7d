package com.fensatia.sdk.internal;

/**
 * What a setHapticFeedbackEnabled builds from its trust, key and signer parts. Nothing in the tree
 * calls a member of it.
 */
public interface getLayoutDirection {
}
