package com.fensatia.sdk.internal

import com.fensatia.sdk.ConnectionContext
import com.fensatia.sdk.Error
import com.fensatia.sdk.callback.ConnectCallback
import org.json.JSONObject
import java.util.Vector

/**
 * The SDK's eSocket channel to its gateway: the first commit's OperationQueue, driven by its
 * connection runner (Logger). Started, the runner opens the session (TLS through the SDK's pinned
 * socket factory, then the eSocket handshake, in up to three tries), reads the gateway's events
 * and, when the session drops, opens it again; stopped, it waits to be started again. Here the
 * runner's steps become the SDK's connection state, its connect callbacks and its connection
 * listeners. A service's request goes out as an event (its JSON under code 16384) and waits, as
 * a transaction, for the gateway's answer (code 16512, same name and service); the gateway's other
 * messages go to the core.
 */
internal class EsocketChannel private constructor(
        private val core: SdkCore,
        private val events: Events,
        host: String,
        store: `AuthCategory$Companion`,
        service: Service,
        config: SecurityConfig
) : OperationQueue(null, host.substringBefore(':'), events, store, service, config) {

    private val open = java.util.concurrent.atomic.AtomicBoolean(false)

    /** Whether the session is open (its handshake done and not dropped since). */
    val connected: Boolean
        get() = open.get()

    @Volatile
    private var running = false

    private val waiting = ArrayList<ConnectCallback>()

    private val outstanding = java.util.Collections.synchronizedSet(LinkedHashSet<Reply>())

    init {
        commands.addElement("esocket://$host")
    }

    /**
     * Connects unless connected or connecting; the callback hears how the connect under way ends.
     * Without a user certificate, one is enrolled first (in up to three tries).
     */
    fun connect(callback: ConnectCallback?) {
        if (connected) {
            callback?.let { core.mainExecutor.post(Runnable { it.onSuccess() }) }
            return
        }
        val context = state(ConnectionContext.Event.CONNECT_CALLED, ConnectionContext.Action.CONNECTING)
        if (!core.connectivity.isNetworkAvailable()) {
            context.event = ConnectionContext.Event.NO_DATA
            context.action = ConnectionContext.Action.NO_ACTION
            core.mainExecutor.post(Runnable {
                callback?.onError(Error.SDK_NO_DATA)
                core.listeners.connectionListeners.onDisconnected(context)
            })
            return
        }
        callback?.let { synchronized(waiting) { waiting.add(it) } }
        if (running) {
            return
        }
        if (core.userCertificate.getCertificateBytes() == null && !enrol()) {
            ended(ConnectionContext.Event.SERVER_TIMEOUT, Error.CONNECTION_FAILED)
            return
        }
        running = true
        start()
    }

    private fun enrol(): Boolean {
        for (attempt in 1..ENROL_ATTEMPTS) {
            try {
                core.enrolment.enroll()
                return true
            } catch (e: Exception) {
                UserNotificationServiceCallback.log(5, "Certificate enrolment failed: ${e.message}")
            }
        }
        return false
    }

    /** Says goodbye to the gateway and stops the runner; the listeners hear when it has stopped. */
    fun disconnect() {
        state(ConnectionContext.Event.DISCONNECT_CALLED, ConnectionContext.Action.DISCONNECTING)
        open.set(false)
        if (running) {
            shutdown()
            wake()
        } else {
            ended(ConnectionContext.Event.DISCONNECT_CALLED, null)
        }
    }

    /**
     * Sends a service's request (a JSON message with its name); the gateway's answer (the message
     * of the same name for the service, receipt and all), or the error if none comes, reaches the
     * callback on the runner's or a timer's thread.
     */
    fun request(serviceId: String, request: JSONObject, callback: (JSONObject?, Error?) -> Unit) {
        if (!connected) {
            callback(null, Error.SDK_DISCONNECTED)
            return
        }
        request.put("service_id", serviceId)
        val event = Vector<Any>()
        event.addElement(REQUEST)
        event.addElement(request.toString())
        val reply = Reply("$serviceId/${request.optString("name")}", callback)
        outstanding.add(reply)
        submit(Transaction(event, reply))
    }

    override fun onReady() {
        open.set(true)
        val context = state(ConnectionContext.Event.CONNECT_CALLED, ConnectionContext.Action.NO_ACTION)
        val callbacks = take()
        core.mainExecutor.post(Runnable {
            core.listeners.connectionListeners.onConnected(context)
            callbacks.forEach { it.onSuccess() }
        })
    }

    /** The runner gave up: no try opened the session. */
    override fun onStart() {
        running = false
        ended(ConnectionContext.Event.SERVER_TIMEOUT, Error.CONNECTION_FAILED)
    }

    /** The runner stopped, after disconnect. */
    override fun onStop() {
        running = false
        ended(ConnectionContext.Event.DISCONNECT_CALLED, null)
    }

    /** A session that was open has dropped; the runner opens it again. */
    override fun cleanup() {
        super.cleanup()
        if (open.compareAndSet(true, false)) {
            failOutstanding()
            val context = state(ConnectionContext.Event.RECONNECT, ConnectionContext.Action.CONNECTING)
            core.mainExecutor.post(Runnable { core.listeners.connectionListeners.onDisconnected(context) })
        }
    }

    private fun ended(event: ConnectionContext.Event, error: Error?) {
        open.set(false)
        failOutstanding()
        val context = state(event, ConnectionContext.Action.NO_ACTION)
        val callbacks = take()
        core.mainExecutor.post(Runnable {
            error?.let { e -> callbacks.forEach { it.onError(e) } }
            core.listeners.connectionListeners.onDisconnected(context)
        })
    }

    private fun take(): List<ConnectCallback> = synchronized(waiting) {
        val callbacks = ArrayList(waiting)
        waiting.clear()
        callbacks
    }

    private fun failOutstanding() {
        for (reply in outstanding.toList()) {
            cancelFor(reply.operationId).forEach { (it as Transaction).answer(null, Error.SDK_DISCONNECTED) }
        }
    }

    private fun state(event: ConnectionContext.Event, action: ConnectionContext.Action): ConnectionState {
        val context = ConnectionState()
        context.event = event
        context.action = action
        core.connectionContext = context
        return context
    }

    /** The gateway's message: the answer a transaction waits for, or one for the core. */
    private fun received(message: JSONObject) {
        val name = message.optString("name")
        val serviceId = message.optString("service_id")
        val transactions = cancelFor("$serviceId/$name")
        if (transactions.isEmpty()) {
            core.received(name, serviceId, message)
            return
        }
        transactions.forEach { (it as Transaction).answer(message, null) }
    }

    /** The callback of a request, answered once: by the gateway, its absence or the session's end. */
    private inner class Reply(val operationId: String, private val callback: (JSONObject?, Error?) -> Unit) {
        private var answered = false

        @Synchronized
        fun answer(body: JSONObject?, error: Error?) {
            outstanding.remove(this)
            if (!answered) {
                answered = true
                callback(body, error)
            }
        }
    }

    private class Transaction(private val request: Vector<Any>, val reply: Reply) : OngoingTransaction() {
        init {
            callback = Runnable { reply.answer(null, Error.OPERATION_TIMED_OUT) }
        }

        override fun getOperationId(): Any = reply.operationId

        override fun getRequest(): Any = request

        fun answer(body: JSONObject?, error: Error?) {
            timer.cancel()
            reply.answer(body, error)
        }
    }

    /**
     * The channel's event handler: the gateway's messages (16512) go to the channel, other events
     * to the base's handling (the SDK holds no backend for the base's commands).
     */
    private class Events : InvalidQrCodeException(null) {
        lateinit var channel: EsocketChannel

        override fun handle(inData: Any?): Any? {
            val event = inData as Vector<*>
            if (event.elementAt(0) == MESSAGE && event.size > 1) {
                channel.received(JSONObject(event.elementAt(1) as String))
                return null
            }
            return super.handle(inData)
        }
    }

    companion object {
        const val REQUEST = 16384
        const val MESSAGE = 16512
        private const val ENROL_ATTEMPTS = 3

        fun create(core: SdkCore, host: String): EsocketChannel {
            val events = Events()
            val channel = EsocketChannel(core, events, host, core.certificateStore, core.userCertificate, core.enrolment)
            events.channel = channel
            return channel
        }
    }
}
