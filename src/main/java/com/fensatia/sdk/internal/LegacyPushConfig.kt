/*
 * Supplies push configuration from legacy providers. The service id and config type are read once
 * at construction. The token is read at construction and then replaced on every hasToken call.
 */
package com.fensatia.sdk.internal

import com.fensatia.sdk.push.config.PushConfigType

internal class LegacyPushConfig(serviceIdSource: com.fensatia.sdk.Service, private val legacyTokenProvider: LegacyTokenProvider, legacyPushConfigTypeProvider: PushConfigTypeProvider) : PushConfigSource {

    private val serviceId: String = serviceIdSource.getServiceId()

    private var token: String = legacyTokenProvider.readToken()

    private val configType: PushConfigType = legacyPushConfigTypeProvider.getPushConfigType()

    override fun getServiceId(): String = serviceId

    override fun getToken(): String = token

    override fun getPushConfigType(): PushConfigType =
        configType

    override fun hasToken(): Boolean {
        // Side effect: the fetched token is stored, so later getToken calls return it, even when
        // it is empty.
        token = legacyTokenProvider.fetchToken()
        return token.isNotEmpty()
    }
}
