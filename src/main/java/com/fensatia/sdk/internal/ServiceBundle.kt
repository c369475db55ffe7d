/*
 * Groups a service resolver, connection, secure data, push type resolver and context service as
 * read-only properties.
 */
package com.fensatia.sdk.internal

import com.fensatia.sdk.SecureData

internal class ServiceBundle(
        val serviceRegistry: ServiceResolver,
        val transaktConnection: Connection,
        val secureData: SecureData,
        val pushTypeResolver: PushMessageTypeResolver,
        val contextService: ContextService
)
