package com.fensatia.sdk.internal

/**
 * Would keep the registration requests sent to the gateway until it answers them; no request is
 * sent without the gateway.
 */
class RegistrationManager(dao: ServiceRegistrationDao, sequence: SequenceProvider)
