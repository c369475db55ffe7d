package com.fensatia.sdk.internal;

/**
 * What a Decoder is given besides the bytes; nothing in the tree reads any of it.
 */
public final class DecodeParams {
}
