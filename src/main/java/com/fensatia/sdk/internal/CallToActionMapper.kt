/*
 * Turns stored entry payloads into CallToAction objects for one service, newest first. Each
 * payload's content is parsed as a ProtoCallToAction, and its name/values are converted. Its read
 * status is fetched from the SmartMessageHandler by the payload key's id. Only the AUTH type is
 * mapped.
 */
package com.fensatia.sdk.internal

import com.fensatia.sdk.callstoaction.CallToAction
import com.fensatia.sdk.callstoaction.CallToActionType
import com.fensatia.sdk.internal.CallToActionProtos.ProtoCallToAction
import com.fensatia.sdk.internal.EntryProtos.EntryPayload

internal class CallToActionMapper(private val store: SmartMessageHandler) : CallToActionPayloadConverter {

    override fun convert(payloads: List<EntryPayload>, serviceId: String): List<CallToAction> {
        val list = mutableListOf<CallToAction>()
        // Sorting before mapping fixes the output order, so payloads with times 5 and 3 yield the
        // entry from time 5 first.
        payloads.sortedWith(PayloadTimeComparator()).forEach {
            val source = it.time
            val protoCallToAction = ProtoCallToAction.parseFrom(it.content.toByteArray())
            val details = NameValueConverter.toNameValues(protoCallToAction.nameValuesList)
            // Any type other than AUTH throws InvalidDataException, so one bad payload fails the
            // whole call and no partial list is returned.
            when (protoCallToAction.type) {
                ProtoCallToAction.Type.AUTH -> {
                    val identifier = it.key().idOf()
                    // The payload key's id serves as both the CallToAction id and the status
                    // lookup key.
                    val status = store.getOrUnread(SmartMessageType.CALL_TO_ACTION, identifier, serviceId)
                    list.add(
                        CallToActionImpl(
                            idValue = identifier,
                            serviceIdValue = serviceId,
                            titleValue = protoCallToAction.title,
                            textValue = protoCallToAction.text,
                            nameValuesValue = details,
                            typeValue = CallToActionType.AUTH,
                            creationTimestampValue = source,
                            expiryTimestampValue = protoCallToAction.expiryTimestamp,
                            smartMessageStatusValue = status
                        )
                    )
                }
                else -> throw InvalidDataException("CallToActionType invalid")
            }
        }
        return list
    }

    // Orders payloads newest first
    private class PayloadTimeComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T) = compareValues((b as EntryPayload).time, (a as EntryPayload).time)
    }
}
