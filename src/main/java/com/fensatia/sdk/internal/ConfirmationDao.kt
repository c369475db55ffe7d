package com.fensatia.sdk.internal

/**
 * Auth answers sent and awaiting the gateway's confirmation.
 */
class ConfirmationDao(database: SdkDatabase) : MigratableDao(database, "confirmation")
