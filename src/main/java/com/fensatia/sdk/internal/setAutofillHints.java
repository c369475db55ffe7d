package com.fensatia.sdk.internal;

/**
 * The request signer part a setHapticFeedbackEnabled builds from. Nothing in the tree calls a member
 * of it.
 */
public interface setAutofillHints {
}
