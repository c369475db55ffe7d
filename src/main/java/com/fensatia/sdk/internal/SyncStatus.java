package com.fensatia.sdk.internal;

/**
 * Where the connection manager's services stand against the service manager's list: values once
 * the list the gateway sent is applied.
 */
enum SyncStatus {
    values
}
