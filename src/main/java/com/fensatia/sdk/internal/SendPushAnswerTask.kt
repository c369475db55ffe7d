package com.fensatia.sdk.internal

/**
 * Sends a push answer to the service (a push_answer request) and hands on the error, if any.
 */
internal class SendPushAnswerTask(
    private val connection: GatewayConnection,
    private val answer: PushAnswer,
    private val serializer: PushAnswerSerializer
) : TaskChain.Task {
    override fun run(input: Any?, done: (Any?) -> Unit) {
        connection.request("push_answer", serializer.serialize(answer)) { _, error ->
            if (error != null) {
                SdkLog.log(6, "push answer not sent: $error")
            }
            done(error)
        }
    }
}
