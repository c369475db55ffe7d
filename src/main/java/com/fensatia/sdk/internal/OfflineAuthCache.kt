package com.fensatia.sdk.internal

/**
 * The offline auth read last.
 */
class OfflineAuthCache(@JvmField var offlineAuth: OfflineAuthMessages.OfflineAuth?)
