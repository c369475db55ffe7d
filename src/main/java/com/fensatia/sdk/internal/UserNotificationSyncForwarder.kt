package com.fensatia.sdk.internal

import com.fensatia.sdk.Error
import com.fensatia.sdk.Service
import com.fensatia.sdk.usernotifications.UserNotificationSyncListener

/**
 * Forwards the [UserNotificationSyncListener] method calls to the specified [listener]
 * on the specified [runner] thread
 */
internal class UserNotificationSyncForwarder(internal val listener: UserNotificationSyncListener,
                                             internal val service: Service,
                                             private val userNotificationPayloadConverter: NotificationPayloadMapper,
                                             private val runner: RunnablePoster
): PayloadSyncListener {

    /**
     * Forwards the onStart method call to the specified listener on the specified thread
     */
    override fun onStart() {
        // Starting goes through StartRunnable, so the listener's onStart runs on the runner, not
        // on the caller's thread.
        runner.post(StartRunnable(this))
    }

    /**
     * Forwards the onError method call to the specified listener on the specified thread
     */
    override fun onError(error: Error) {
        runner.post(Runnable {
            listener.onError(service, error)
        })
    }

    /**
     * Forwards the onComplete method call to the specified listener on the specified thread
     */
    override fun onComplete(storedPayloads: List<EntryProtos.EntryPayload>) {
        // Conversion happens on the calling thread before posting, so the listener only ever
        // receives the converted list tagged with this service's id.
        val converted = userNotificationPayloadConverter.map(storedPayloads, service.serviceId)
        runner.post(Runnable {
            listener.onComplete(service, converted)
        })
    }

    /**
     * Forwards the onUpdate method call to the specified listener on the specified thread
     */
    override fun onUpdate(state: ForwardSyncStateUpdate) {
        val storedPayloads: List<EntryProtos.EntryPayload> = state.added
        val converted = userNotificationPayloadConverter.map(storedPayloads, service.serviceId)
        // Only the ids of removed payloads are passed on, alongside the converted stored payloads.
        val changes = PayloadIds.of(state.removed)
        runner.post(Runnable {
            listener.onUpdate(service, converted, changes)
        })
    }
}
