package com.fensatia.sdk.internal

/**
 * The handler of the payloads of other models, which it is not given.
 */
internal class DefaultPayloadHandler : PayloadHandler
