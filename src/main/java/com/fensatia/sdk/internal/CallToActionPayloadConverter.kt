package com.fensatia.sdk.internal

import com.fensatia.sdk.callstoaction.CallToAction

/**
 * Turns the stored call-to-action payloads of a service into calls to action.
 */
interface CallToActionPayloadConverter {
    fun convert(payloads: List<EntryProtos.EntryPayload>, serviceId: String): List<CallToAction>
}
