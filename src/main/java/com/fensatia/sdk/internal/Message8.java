package com.fensatia.sdk.internal;

/**
 * The message of type 8 ({@link MessageTypes}).
 */
public final class Message8 {
}
