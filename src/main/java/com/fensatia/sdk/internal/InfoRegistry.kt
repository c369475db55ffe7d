package com.fensatia.sdk.internal

import java.util.concurrent.atomic.AtomicInteger

/**
 * The device checks behind Info.getOsPrivilege: each entry is a root check that reports 1 for a
 * rooted device. The legacy result is the one the registrations stored in [values].
 */
class InfoRegistry {
    lateinit var store: Store
    val entries: MutableMap<String, Entry> = LinkedHashMap()
    var counter = AtomicInteger(0)
    private var callback: Callback? = null

    @JvmField
    val values = Values()

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    /**
     * Runs the checks: 1 when any reports a rooted device, else 0.
     */
    fun valueOf(): Int {
        val result = if (entries.values.any { it.check() }) 1 else 0
        callback?.onResult(result)
        return result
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

    class Entry(val key: String, val check: () -> Boolean)

    interface Callback {
        fun onResult(result: Int)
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
