package com.fensatia.sdk.internal;

/**
 * A message or builder that knows the default instance of its type.
 */
public interface ProtoMessageOrBuilder extends SerializableMessage {
    ProtoMessage getDefaultInstance();
}
