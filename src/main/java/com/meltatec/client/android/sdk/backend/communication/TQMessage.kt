package com.meltatec.client.android.sdk.backend.communication

/**
 * An entry of a TransmissionQueue; one without data tells the transmitter to stop.
 */
class TQMessage<T>(var data: T?)
