package com.fensatia.sdk.internal

import com.fensatia.sdk.SecureData

/**
 * Holds shared dependencies together; each reference is fixed at construction.
 */
internal class ServiceBundle(
        val serviceRegistry: ServiceRegistry,
        val transaktConnection: TransaktConnection,
        val secureData: SecureData,
        val pushTypeResolver: PushTypeResolver,
        val contextService: ContextService
)
