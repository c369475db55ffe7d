package com.fensatia.sdk.internal;

/**
 * The message of type 5 ({@link MessageTypes}).
 */
public final class Message5 {
}
