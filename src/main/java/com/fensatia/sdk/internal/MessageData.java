package com.fensatia.sdk.internal;

/**
 * A message's data as a {@link MessageCodec} decodes it from memory.
 */
public final class MessageData {
}
