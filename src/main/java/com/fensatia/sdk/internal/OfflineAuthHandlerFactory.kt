/*
 * Chooses an offline auth handler by comparing the given version against one fixed threshold
 * version.
 */
package com.fensatia.sdk.internal

import app.nativeloader.u

internal class OfflineAuthHandlerFactory {

    companion object {
        private val SCROLLBARS_INSIDE_OVERLAY =
            PinVersion(u.a(2032))

        /**
         * Create the handler matching the given offline auth version
         */
        @JvmStatic
        fun create(offlineAuthVersion: PinVersion): OfflineAuthHandler {
            // When isAtLeast reports true against the threshold, the current handler is built;
            // otherwise the legacy handler is returned.
            return if (offlineAuthVersion.isAtLeast(SCROLLBARS_INSIDE_OVERLAY)) {
                CurrentOfflineAuthHandler()
            } else {
                LegacyOfflineAuthHandler()
            }
        }
    }
}
