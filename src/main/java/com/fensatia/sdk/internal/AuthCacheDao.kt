package com.fensatia.sdk.internal

/**
 * Auths received and not yet answered, by service and auth id.
 */
class AuthCacheDao(database: SdkDatabase) : MigratableDao(database, "auth_cache")
