/*
 * Turns PayloadSyncListener events into CallToActionSyncListener calls for one service, passing
 * that service along with each call. Payload lists are converted into actions on the calling
 * thread. Only the listener call itself is handed to uiThreadRunner, so the listener runs wherever
 * that poster runs its blocks.
 */
package com.fensatia.sdk.internal

import com.fensatia.sdk.Error
import com.fensatia.sdk.Service
import com.fensatia.sdk.callstoaction.CallToActionSyncListener

class SyncNotifier(
    private val listener: CallToActionSyncListener,
    private val service: Service,
    private val converter: CallToActionPayloadConverter,
    private val uiThreadRunner: RunnablePoster
) : PayloadSyncListener {

    override fun onError(error: Error) {
        uiThreadRunner.post {
            listener.onError(service, error)
        }
    }

    override fun onUpdate(state: ForwardSyncStateUpdate) {
        // Conversion runs before posting, so the posted block captures the finished list rather
        // than the update.
        val actions = converter.convert(state.added, service.serviceId)
        // Removed payloads are passed on only as ids and are never converted.
        val removedActions = PayloadIds.of(state.removed)
        uiThreadRunner.post {
            listener.onUpdate(service, actions, removedActions)
        }
    }

    override fun onStart() {
        uiThreadRunner.post {
            listener.onStart(service)
        }
    }

    override fun onComplete(storedPayloads: List<EntryProtos.EntryPayload>) {
        // The full stored list is converted the same way as added payloads.
        val convertedCTAs = converter.convert(storedPayloads, service.serviceId)

        uiThreadRunner.post {
            listener.onComplete(service, convertedCTAs)
        }
    }
}
