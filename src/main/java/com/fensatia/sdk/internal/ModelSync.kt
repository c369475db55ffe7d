package com.fensatia.sdk.internal

/**
 * The sync of one model's payloads with the gateway.
 */
internal interface ModelSync {
    val model: EntryProtos.EntryModel

    fun sync()
}
