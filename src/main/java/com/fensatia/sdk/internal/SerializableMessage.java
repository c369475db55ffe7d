package com.fensatia.sdk.internal;

/**
 * A generated message or its builder.
 */
public interface SerializableMessage {
}
