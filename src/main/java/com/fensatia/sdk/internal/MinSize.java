package com.fensatia.sdk.internal;

/**
 * A DurationConfig's minimum size. Nothing in the tree calls a member of it.
 */
public final class MinSize {
}
