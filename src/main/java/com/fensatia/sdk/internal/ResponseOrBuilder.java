package com.fensatia.sdk.internal;

/**
 * Implemented by Messages' Response and its builder.
 */
public interface ResponseOrBuilder extends SerializableMessage {
}
