package com.fensatia.sdk.internal

/**
 * Translates the payloads of the forward sync models it supports.
 */
interface ModelTranslation {
    fun supports(model: EntryProtos.EntryModel): Boolean
}
