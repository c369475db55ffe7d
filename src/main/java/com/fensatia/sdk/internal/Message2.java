package com.fensatia.sdk.internal;

/**
 * The message of type 2 ({@link MessageTypes}).
 */
public final class Message2 {
}
