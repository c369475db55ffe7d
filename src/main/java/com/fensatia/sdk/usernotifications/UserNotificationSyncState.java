/*
 * States a notification sync can be in: synced, in progress or failed.
 */
package com.fensatia.sdk.usernotifications;

public enum UserNotificationSyncState {
    SYNCED,
    SYNCING,
    ERROR
}
