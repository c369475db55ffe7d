package com.fensatia.sdk.internal;

/**
 * The message of type 7 ({@link MessageTypes}).
 */
public final class Message7 {
}
