package com.fensatia.sdk.internal

/**
 * The offline auth read last, with the seed its app-PIN answer is derived from.
 */
class OfflineAuthCache(@JvmField var offlineAuth: OfflineAuthImpl?, @JvmField val pinSeed: ByteArray)
