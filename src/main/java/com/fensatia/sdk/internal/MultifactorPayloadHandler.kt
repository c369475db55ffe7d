package com.fensatia.sdk.internal

/**
 * The handler of a multifactor model's payload.
 */
internal class MultifactorPayloadHandler(val payload: EntryProtos.EntryPayload) : PayloadHandler
