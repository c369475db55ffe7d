package com.fensatia.sdk.internal;

/**
 * Implemented by Envelope's Detail and its builder.
 */
public interface DetailOrBuilder extends SerializableMessage {
}
