/*
 * Reads a sender id from string resources once, at construction, and returns that cached value on
 * every call.
 */
package com.fensatia.sdk.internal

import android.content.Context

class ResourceSenderIdProvider(context: Context) : SenderIdProvider {

    private val resolvedSenderId: String = with(context.resources) {
        val packageName = context.packageName
        val transaktId = getIdentifier("gcm_transaktSenderId", "string", packageName)
        // getIdentifier yields 0 when a resource is absent, so the transakt id is preferred; if
        // neither is found, the id falls back to an empty string.
        val defaultId = if (transaktId != 0) transaktId else
            getIdentifier("gcm_defaultSenderId", "string", packageName)
        if (defaultId != 0) getString(defaultId) else ""
    }

    override fun senderId(): String = resolvedSenderId
}
