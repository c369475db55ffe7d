package com.fensatia.sdk.internal;

/**
 * Implemented by Envelope's Header and its builder.
 */
public interface HeaderOrBuilder extends SerializableMessage {
}
