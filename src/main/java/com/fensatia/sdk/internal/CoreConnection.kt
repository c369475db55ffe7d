package com.fensatia.sdk.internal

/**
 * The SDK's connection ([Connection]): the first commit's [ConnectionProxy], which hands
 * connect and disconnect to the [ConnectionManager] (its [RouterConnection]) on the manager's
 * executor. The state lives in the manager, so every controller over the same manager sees it.
 */
class CoreConnection(executor: RunnablePoster, core: ConnectionManager) : Connection {
    private val proxy = ConnectionProxy(SerialExecutor { executor.post(it) }, core)

    override fun isEmpty(): Boolean = true

    override fun size(): Int = 0

    override fun isConnected(): Boolean = proxy.isConnected()

    override fun connect(callback: com.fensatia.sdk.callback.ConnectCallback?) = proxy.connect(callback)

    override fun disconnect() = proxy.disconnect()
}
