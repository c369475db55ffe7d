package com.fensatia.sdk.push;

/**
 * What a handled push message carried.
 */
public enum PushMessageType {
    AUTH,
    USER_NOTIFICATION,
    CALL_TO_ACTION,
    CONTEXT
}
