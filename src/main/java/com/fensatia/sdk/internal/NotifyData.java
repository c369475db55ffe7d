/*
 * Mutable holder of a notification's code, message, type, flags and title.
 */
package com.fensatia.sdk.internal;

public final class NotifyData {
    public int code;
    public String message;
    public int type;
    public int flags;
    public String title;
}
