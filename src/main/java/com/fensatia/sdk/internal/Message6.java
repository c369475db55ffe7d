package com.fensatia.sdk.internal;

/**
 * The message of type 6 ({@link MessageTypes}).
 */
public final class Message6 {
}
