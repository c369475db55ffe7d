package com.fensatia.sdk.internal;

/**
 * The message of type 9 ({@link MessageTypes}).
 */
public final class Message9 {
}
