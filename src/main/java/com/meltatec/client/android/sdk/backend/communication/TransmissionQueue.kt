package com.meltatec.client.android.sdk.backend.communication

import com.meltatec.client.android.sdk.core.logging.Log
import java.util.concurrent.LinkedBlockingDeque

/**
 * The messages waiting for the transmitter. When it is full the oldest message is dropped.
 */
open class TransmissionQueue<T>(capacity: Int) {

    private val messages = LinkedBlockingDeque<TQMessage<T>>(capacity)

    fun add(data: T) {
        put(TQMessage(data))
    }

    /**
     * Queues the end mark: the transmitter stops once it has sent what was queued before.
     */
    fun stop() {
        put(TQMessage(null))
    }

    /**
     * Waits for the next message.
     */
    open fun take(): TQMessage<T> = messages.take()

    @Synchronized
    private fun put(message: TQMessage<T>) {
        while (!messages.offerLast(message)) {
            messages.pollFirst()
            Log.logger.warning("Transmission queue is full, the oldest message is dropped")
        }
    }
}
