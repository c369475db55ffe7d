package com.fensatia.sdk.internal

/**
 * Registration requests in progress, by service and sequence number.
 */
class ServiceRegistrationDao(database: SdkDatabase) : MigratableDao(database, "service_registration")
