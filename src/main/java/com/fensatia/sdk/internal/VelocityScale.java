/*
 * Subtype of Selector that declares no members of its own.
 */
package com.fensatia.sdk.internal;

public interface VelocityScale extends Selector {
}
