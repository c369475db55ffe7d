package com.fensatia.sdk.internal;

/**
 * Implemented by Messages' Request and its builder.
 */
public interface RequestOrBuilder extends SerializableMessage {
}
