/*
 * Extracts a service ID from an encoded offline auth payload, returning an empty string instead of
 * throwing when the payload is missing or malformed.
 */
package com.fensatia.sdk.internal

internal class OfflineAuthPayloadParser(
    private val payload: String?
) : ServiceIdProvider {

    override fun getServiceId(): String {
        return try {
            if (payload == null) {
                // Thrown only to reach the catch below, which logs it and returns the empty
                // string.
                throw IllegalArgumentException(SdkLog.tagged("Invalid offline Auth payload"))
            }
            OfflineAuthProtos
                .OfflineAuthPayload
                .parseFrom(EncodingUtils.decode(payload, 10))
                .getServiceId()
        } catch (ex: Exception) {
            SdkLog.log(6, "Offline auth payload malformed: ${ex.message}")
            ""
        }
    }
}
