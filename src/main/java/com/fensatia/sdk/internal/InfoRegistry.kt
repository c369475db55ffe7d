package com.fensatia.sdk.internal

import java.util.TimerTask
import java.util.concurrent.atomic.AtomicInteger

/**
 * The device checks behind Info.getOsPrivilege, in named groups: a group's state is 1 when one of
 * its checks found the device rooted. The legacy result is the one the registrations stored in
 * [values].
 */
class InfoRegistry {
    lateinit var store: Store
    @JvmField
    val checks: MutableMap<String, CheckGroup> = LinkedHashMap()
    var counter = AtomicInteger(0)
    private var callback: Callback? = null

    @JvmField
    val values = Values()

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    /**
     * Runs the groups: 1 when any reports a rooted device, else 0. Checks that answer later (as
     * SafetyNet does) are not waited for.
     */
    fun valueOf(): Int {
        checks.values.forEach { it.run(Runnable {}) }
        val result = if (checks.values.any { it.state.get() == 1 }) 1 else 0
        callback?.onResults(checks)
        return result
    }

    /** Runs the groups and hands them to the callback once every check of every group reported. */
    fun start(callback: Callback) {
        val remaining = AtomicInteger(checks.size)
        if (checks.isEmpty()) callback.onResults(checks)
        checks.values.forEach { group ->
            group.run(Runnable { if (remaining.decrementAndGet() == 0) callback.onResults(checks) })
        }
    }

    /** Tells the callback that the checks took too long. */
    inner class TimeoutTask(private val callback: Callback) : TimerTask() {
        override fun run() = callback.onTimeout()
    }

    /**
     * A registration numbers itself from the counter and, when it has a context, stores the result
     * of the checks as the legacy result.
     */
    inner class Registration(context: Any?) {
        val number = counter.getAndIncrement()
        val hasContext = context != null

        fun run() {
            if (hasContext) values.result.set(valueOf())
        }
    }

    class Values {
        @JvmField
        val result = AtomicInteger(0)
    }

    interface Callback {
        fun onResults(results: Map<String, CheckGroup>)

        fun onTimeout()
    }

    /** Keeps the registrations and runs the checks once for each. */
    class Store {
        val registrations = ArrayList<Registration>()

        fun register(registration: Registration) {
            registrations.add(registration)
            registration.run()
        }
    }
}
