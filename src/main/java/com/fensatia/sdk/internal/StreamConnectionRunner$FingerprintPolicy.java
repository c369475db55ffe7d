/*
 * An abstract type with no members of its own; any meaning comes from its subclasses.
 */
package com.fensatia.sdk.internal;

public abstract class StreamConnectionRunner$FingerprintPolicy {
}
