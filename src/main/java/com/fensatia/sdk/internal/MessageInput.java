package com.fensatia.sdk.internal;

/**
 * A message's data as a {@link MessageCodec} decodes it from a stream.
 */
public final class MessageInput {
}
