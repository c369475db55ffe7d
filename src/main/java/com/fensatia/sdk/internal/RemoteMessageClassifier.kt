/*
 * Sorts a push payload's data map into AUTH, FENSATIA or UNRECOGNIZED by which keys it contains.
 * Values are never inspected.
 */
package com.fensatia.sdk.internal

import app.nativeloader.u

internal class RemoteMessageClassifier : PushPayloadParser {

    override fun parse(remoteMessageData: Map<String, String>?): PushType {
        // Order matters: a payload that passes both checks is classified AUTH, never FENSATIA.
        val type = when {
            // A null map is reported as unrecognized without running either key check.
            remoteMessageData == null -> PushType.UNRECOGNIZED
            isAuthMessage(remoteMessageData) -> PushType.AUTH
            isFensatiaMessage(remoteMessageData) -> PushType.FENSATIA
            else -> PushType.UNRECOGNIZED
        }
        return type
    }

    /**
     * Both keys must be present; a map with only uuid falls through to the fensatia check.
     */
    private fun isAuthMessage(data: Map<String, String>): Boolean = data.containsKey(u.a(1164)) && data.containsKey("uuid")

    private fun isFensatiaMessage(data: Map<String, String>): Boolean = data.containsKey("fensatia")
}
