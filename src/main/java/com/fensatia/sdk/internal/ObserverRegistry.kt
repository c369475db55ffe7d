package com.fensatia.sdk.internal

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Who follows a service's operations, by operation key: a handshake's observers hear whether the
 * service's state changed (with the handshake to run again) or not.
 */
internal class ObserverRegistry {
    interface Observer {
        fun onChanged(operation: SdkOperation)

        fun onUnchanged()
    }

    private val observers = ConcurrentHashMap<Any, MutableList<Observer>>()

    fun add(key: Any, observer: Observer) {
        observers.getOrPut(key) { CopyOnWriteArrayList() }.add(observer)
    }

    fun getAll(key: Any): List<Observer> = observers[key] ?: emptyList()
}
