package com.fensatia.sdk.internal

/**
 * The push config last sent to each service.
 */
class PushDao(database: SdkDatabase) : MigratableDao(database, "push")
