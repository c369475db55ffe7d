package com.fensatia.sdk.internal

import app.nativeloader.u

internal class RemoteMessageClassifier : MessageClassifier {

    override fun classify(remoteMessageData: Map<String, String>): MessageType {
        // Order matters: a payload that passes both checks is classified AUTH, never FENSATIA.
        val type = when {
            isAuthMessage(remoteMessageData) -> MessageType.AUTH
            isFensatiaMessage(remoteMessageData) -> MessageType.FENSATIA
            else -> MessageType.UNRECOGNIZED
        }
        return type
    }

    /**
     * Both keys must be present; "uuid" alone is not enough.
     */
    private fun isAuthMessage(data: Map<String, String>): Boolean = data.containsKey(u.a(1164)) && data.containsKey("uuid")

    private fun isFensatiaMessage(data: Map<String, String>): Boolean = data.containsKey("fensatia")
}
