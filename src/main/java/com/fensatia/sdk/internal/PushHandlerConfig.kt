package com.fensatia.sdk.internal

import com.fensatia.sdk.SecureData

/**
 * What the push handlers share.
 */
class PushHandlerConfig(
        val handlers: ServiceResolver,
        val connection: Connection,
        val secureData: SecureData,
        val parser: PushMessageParser,
        val disconnectHandler: Connection
)
