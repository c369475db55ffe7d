package com.fensatia.sdk.internal

/**
 * The handler of a command model's payload.
 */
internal class CommandPayloadHandler(val payload: EntryProtos.EntryPayload) : PayloadHandler
