package com.fensatia.sdk.internal

/**
 * Context requests (JWT) of each service.
 */
class ContextDao(database: SdkDatabase) : MigratableDao(database, "context")
