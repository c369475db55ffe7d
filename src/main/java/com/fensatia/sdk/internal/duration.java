package com.fensatia.sdk.internal;

/**
 * The duration a DurationConfig is made with. Nothing in the tree calls a member of it.
 */
public final class duration {
}
