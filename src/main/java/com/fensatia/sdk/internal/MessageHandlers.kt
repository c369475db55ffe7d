package com.fensatia.sdk.internal

import com.fensatia.sdk.Service

/**
 * Resolves the services that gateway messages and pushes name, through the SDK core.
 */
class MessageHandlers(private val core: SdkCore) : ServiceResolver {
    override fun resolve(serviceId: String): Service = SdkServiceImpl(core.serviceFor(serviceId))
}
