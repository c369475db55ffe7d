package com.fensatia.sdk.internal;

/**
 * The stored records that a NotificationSource maps to user notifications.
 */
public final class NotificationRecords {
    public static final class Record {
    }
}
