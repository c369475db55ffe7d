/*
 * Marker interface with no members; ClassPair holds two of them.
 */
package com.fensatia.sdk.internal;

public interface Labeled {
}
