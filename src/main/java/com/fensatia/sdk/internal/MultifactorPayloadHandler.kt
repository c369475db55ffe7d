package com.fensatia.sdk.internal

/**
 * The handler of a multifactor model's payload.
 */
internal class MultifactorPayloadHandler(val payload: ForwardSync.Payload) : PayloadHandler
