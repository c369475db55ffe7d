package com.fensatia.sdk.internal

/**
 * Sends a signed attestation token, with the descriptor of what it attests, to the gateway.
 */
interface FilePresenceAttester {
    fun attest(token: String, descriptor: String, callback: AttestationSendListener)
}
