/*
 * Fetches the push configuration over the gateway connection, then passes the parsed result to the
 * callback in a chained task.
 */
package com.fensatia.sdk.internal

internal class PushConfigRefresher(private val connection: GatewayConnection) : PushConfigUpdater {

    override fun update(callback: PushConfigCallback) {
        connection.tasks()
            .then(FetchPushConfigTask(connection, PushConfigParser()))
            .then(PushConfigCallbackTask(callback))
            .run()
    }
}
