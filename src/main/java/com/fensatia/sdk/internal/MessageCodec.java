/*
 * Decodes a MessageType value from either a MessageData or a MessageInput, using CodecOptions.
 */
package com.fensatia.sdk.internal;

public interface MessageCodec<MessageType> {

    MessageType decodeFrom(MessageData data, CodecOptions key) throws SecureStoreException;
    MessageType decode(MessageInput data, CodecOptions key) throws SecureStoreException;

}
