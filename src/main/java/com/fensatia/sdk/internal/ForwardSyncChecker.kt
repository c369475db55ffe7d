/*
 * Decides whether any stored forward-sync item for one service and type passes the time check. It
 * looks up each item's expiry and compares it with the time source's current time.
 */
package com.fensatia.sdk.internal

internal class ForwardSyncChecker(
    private val itemProvider: ForwardSyncItemProvider,
    private val forwardSyncExpiryTimeProvider: ForwardSyncExpiryProvider,
    private val timeProvider: TimeSource,
    private val serviceId: String
) : ForwardSyncPolicy {
    override fun hasValidForwardSync(model: ForwardSyncProtos.ForwardSyncType): Boolean {
        // any stops at the first item that passes, and an empty item list gives false.
        return itemProvider.getItems(model, serviceId)
            .any { isValid(forwardSyncExpiryTimeProvider.getExpiry(model, it)) }
    }

    private fun isValid(expiry: ExpiryTime): Boolean {
        val currentTime = timeProvider.now().time
        // An item passes once now reaches or passes its expiry; expiry 1000 passes at now 1000 but
        // not at 999.
        return currentTime >= expiry.millis()
    }
}
