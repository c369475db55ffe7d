package com.fensatia.sdk.internal;

/**
 * A notify message of the gateway: its type ("" when not sent) and text.
 */
public final class NotifyMessage {
    public String notificationType;
    public String text;
}
