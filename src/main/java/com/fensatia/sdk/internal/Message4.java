package com.fensatia.sdk.internal;

/**
 * The message of type 4 ({@link MessageTypes}).
 */
public final class Message4 {
}
