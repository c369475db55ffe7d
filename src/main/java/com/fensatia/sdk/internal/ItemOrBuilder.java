package com.fensatia.sdk.internal;

/**
 * Implemented by Envelope's Item and its builder.
 */
public interface ItemOrBuilder extends SerializableMessage {
}
