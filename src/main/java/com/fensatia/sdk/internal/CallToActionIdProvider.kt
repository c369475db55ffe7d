/*
 * Decodes the payload's content bytes as a CallToAction message on every call and returns its id;
 * nothing is cached, so each call parses again, and a malformed body raises the parser's
 * exception.
 */
package com.fensatia.sdk.internal

/**
 * Reads the call-to-action id carried by a push payload.
 */
class CallToActionIdProvider(private val payload: EntryProtos.EntryPayload) :
    CallToActionIdSource {
    override fun callToActionId(): Long {
        rollingOffset = (rollingIndex + 63) % 128
        val callToAction = CallToActionProtos.CallToAction.parseFrom(payload.content)
        val id = callToAction.id
        val next = rollingOffset + 89
        rollingIndex = next % 128
        // rollingIndex starts at 0 and each call adds 63 + 89 = 152 before the modulo, so it stays
        // even, next is even, and this branch is not taken.
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return id
    }

    companion object {
        private var rollingOffset = 1
        private var rollingIndex = 0
    }
}
