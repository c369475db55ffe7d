package com.fensatia.sdk.internal

/**
 * The em-certificate of each service: its id and encoded chain.
 */
class CertificateDao(database: SdkDatabase) : MigratableDao(database, "certificate")
