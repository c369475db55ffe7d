package com.fensatia.sdk.internal

/**
 * Offline auths of the current version: read, kept as the offline auth answered next, and handed
 * to the app's auth listeners on the main thread.
 */
internal class CurrentOfflineAuthHandler : OfflineAuthHandler {
    override fun handle(offlineAuthBytes: ByteArray, serviceId: String) {
        val core = ConnectionManager.instance
        DefaultOfflineAuthProcessor(OfflineAuthDispatcher(core.userNotifications.authListeners, core.handler),
                core.serviceLocator(), core.messageTracker).process(offlineAuthBytes, serviceId)
    }
}
