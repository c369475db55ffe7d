/*
 * Groups the retry limit, pause between tries and flush wait interval for transmission.
 */
package com.meltatec.client.android.sdk.backend.communication

class TransmitterSettings(
        val maxTransmissionTries: Int,
        val millisecondsBetweenTries: Int,
        val waitForFlushInterval: Long
)
