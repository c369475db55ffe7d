package com.fensatia.sdk.internal;

/**
 * The message of type 3 ({@link MessageTypes}).
 */
public final class Message3 {
}
