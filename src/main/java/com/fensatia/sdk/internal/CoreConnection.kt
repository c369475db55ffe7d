package com.fensatia.sdk.internal

/**
 * The SDK's connection ([Connection]): the first commit's [ScrollConnectionProxy], which hands
 * connect and disconnect to the core ([SdkCore] as its [RouterConnection]: the eSocket channel,
 * [EsocketChannel]) on the worker thread. The state lives in the core, so every controller over
 * the same core sees it.
 */
class CoreConnection(executor: HandlerPoster, core: SdkCore) : Connection {
    private val proxy = ScrollConnectionProxy(executor, core)

    override fun isEmpty(): Boolean = true

    override fun size(): Int = 0

    override fun isConnected(): Boolean = proxy.isConnected()

    override fun connect(callback: com.fensatia.sdk.callback.ConnectCallback?) = proxy.connect(callback)

    override fun disconnect() = proxy.disconnect()
}
