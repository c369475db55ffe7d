package com.fensatia.sdk.internal

/**
 * Offline auths of the current version: read, kept as the offline auth answered next, and handed
 * to the app's auth listeners on the main thread.
 */
internal class CurrentOfflineAuthHandler : OfflineAuthHandler {
    override fun handle(offlineAuthBytes: ByteArray, serviceId: String) {
        val core = SdkCore.current
        val cache = core.offlineAuthStore.cache ?: OfflineAuthCache(null).also { core.offlineAuthStore.cache = it }
        DefaultOfflineAuthProcessor(OfflineAuthDispatcher(core.listeners.authListeners, core.mainExecutor),
                ServiceLocator(core), cache).process(offlineAuthBytes, serviceId)
    }
}
