package com.fensatia.sdk.internal

/**
 * Asks the service for the push config it holds (a push_config request) and hands on the config,
 * read by the parser, or the error.
 */
internal class FetchPushConfigTask(
    private val connection: GatewayConnection,
    private val parser: PushConfigParser
) : TaskChain.Task {
    override fun run(input: Any?, done: (Any?) -> Unit) {
        connection.request("push_config", org.json.JSONObject()) { body, error ->
            done(error ?: parser.parse(body.toString()))
        }
    }
}
