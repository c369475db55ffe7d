package com.fensatia.sdk.internal;

/**
 * How a {@link MessageCodec} decodes a message.
 */
public final class CodecOptions {
}
