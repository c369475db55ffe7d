package com.fensatia.sdk.internal;

/**
 * The message of type 1 ({@link MessageTypes}).
 */
public final class Message1 {
}
