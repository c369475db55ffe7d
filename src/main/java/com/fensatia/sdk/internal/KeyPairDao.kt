package com.fensatia.sdk.internal

/**
 * The key pairs of each service, sealed.
 */
class KeyPairDao(database: SdkDatabase) : MigratableDao(database, "key_pair")
