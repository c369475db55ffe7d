/*
 * Queues WUP messages and, when one is taken, rewrites its sid, csid, sts and std from the
 * builder's current session state, unless the message has opted out of overriding.
 */
package com.meltatec.client.android.sdk.backend.communication

class WUPQueue(private val wupMessageBuilder: WupMessageBuilder, capacity: Int) : TransmissionQueue<WupMessage>(capacity) {
    internal fun callSuperTake(): TQMessage<WupMessage> {
        return super.take()
    }

    override fun take(): TQMessage<WupMessage> {
        val message = callSuperTake()
        if (message.data != null) {
            if (message.data!!.shouldOverrideProperties) {
                wupMessageBuilder.appendSessionData(message.data!!)
            }
        }
        return message
    }
}
