package com.fensatia.sdk.internal

import com.fensatia.sdk.Error
import com.fensatia.sdk.Service
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells the parts of the SDK that wait on a service (syncs, pending answers) that it failed.
 */
class NotificationCenter {
    private val observers = CopyOnWriteArrayList<(Service, Error) -> Unit>()

    fun observe(observer: (Service, Error) -> Unit) {
        observers.add(observer)
    }

    fun post(service: Service, error: Error) {
        for (observer in observers) observer(service, error)
    }
}
