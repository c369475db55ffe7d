package com.fensatia.sdk.internal

/**
 * App activation (app PIN) state of each service.
 */
class AppActivationDao(database: SdkDatabase) : MigratableDao(database, "app_activation")
