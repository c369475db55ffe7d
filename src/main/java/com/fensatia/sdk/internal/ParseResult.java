package com.fensatia.sdk.internal;

/**
 * What a MapParser gives. Nothing in the tree calls a member of it.
 */
public interface ParseResult {
}
