package com.fensatia.sdk.internal

/**
 * The service store over the SDK database's DAOs.
 */
class DatabaseServiceStore(
        val serviceCache: ServiceCacheDao,
        val keyPairs: KeyPairDao,
        val authCache: SqlAuthStore,
        val alerts: ForwardSyncStore,
        val certificates: CertificateDao,
        val appActivations: AppActivationDao,
        val pushes: PushDao,
        val confirmations: ConfirmationCache,
        val contexts: ContextDao,
        val configHashes: HashStore
) : ServiceStore, CertificateCallbackStore by serviceCache {

    override fun registrations(): ServiceCacheDao = serviceCache
}
