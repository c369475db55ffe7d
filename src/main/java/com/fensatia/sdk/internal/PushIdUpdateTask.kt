package com.fensatia.sdk.internal

import com.fensatia.sdk.push.config.PushConfigType

/**
 * Puts the Google Cloud Messaging id set through the deprecated Config setter into the push
 * config, which the gateway gets at the next connection.
 */
class PushIdUpdateTask(private val core: ConnectionManager) : Runnable {
    @Suppress("DEPRECATION")
    override fun run() {
        val service = core.pushConfigService ?: return
        val id = ConnectionManager.getAuthListener().googleCloudMessagingId ?: return
        service.updatePushConfig(service.pushConfig.setPushConfigType(PushConfigType.FIREBASE_CLOUD_MESSAGING).setToken(id))
    }
}
