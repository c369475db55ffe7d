package com.fensatia.sdk.internal

import com.fensatia.sdk.callstoaction.CallToAction
import com.fensatia.sdk.callstoaction.CallToActionType
import com.fensatia.sdk.internal.CallToActionProtos.ProtoCallToAction
import com.fensatia.sdk.internal.EntryProtos.EntryPayload

internal class CallToActionMapper(private val store: SmartMessageStore) : CallToActionSource {

    /**
     * Any type other than AUTH throws InvalidDataException, so one bad payload fails the whole
     * call and no partial list is returned.
     */
    override fun map(payloads: List<EntryPayload>, serviceId: String): List<CallToAction> {
        val list = mutableListOf<CallToAction>()
        // sortedWith is stable, so payloads with equal times keep their input order.
        payloads.sortedWith(PayloadTimeComparator()).forEach {
            val source = it.time
            val protoCallToAction = ProtoCallToAction.parseFrom(it.id)
            val details = ProtoNameValues.fromProtos(protoCallToAction.nameValuesList)
            val authProtocol = protoCallToAction.authProtocol
            when (protoCallToAction.type) {
                ProtoCallToAction.Type.AUTH -> {
                    val identifier = it.key().idOf()
                    // For a call to action not seen before, this also stores UNREAD as its status.
                    val status = store.getOrUnread(SmartMessageType.CALL_TO_ACTION, identifier, serviceId)
                    list.add(
                        CallToActionImpl(
                            smartMessageId = identifier,
                            serviceId = serviceId,
                            title = protoCallToAction.title,
                            message = protoCallToAction.text,
                            details = details,
                            type = CallToActionType.AUTH,
                            source = source,
                            authProtocol = authProtocol,
                            status = status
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
        /**
         * The arguments are swapped so that later times sort first. The casts throw
         * ClassCastException for anything other than EntryPayload.
         */
        override fun compare(a: T, b: T) = compareValues((b as EntryPayload).time, (a as EntryPayload).time)
    }
}
