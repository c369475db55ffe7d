package com.fensatia.sdk.internal

/**
 * Would tell whether an app PIN fits the service's activation; no flow asks it without the
 * gateway.
 */
class PinVerifier(core: ConnectionManager)
