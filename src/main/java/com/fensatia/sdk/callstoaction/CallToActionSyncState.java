package com.fensatia.sdk.callstoaction;

/**
 * Specifies the synchronisation state
 */
public enum CallToActionSyncState {
    /**
     * When the service is synced with the server.
     */
    SYNCED,
    
    /**
     * When the service is in the process of syncing.
     */
    SYNCING,
    
    /**
     * When there is an error while syncing.
     */
    ERROR
}
