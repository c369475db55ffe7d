/*
 * Drives one forward sync exchange. start asks for the current state only when the synchronizer is
 * not yet ready, and each update is applied to the synchronizer, with a state request sent once it
 * reports ready. A FAILED result sends a resync request carrying all of the session's entries.
 * Every request is built from the session and handed to the sender.
 */
package com.fensatia.sdk.internal

internal class DefaultForwardSyncHandler(
    private val session: ForwardSyncSession,
    private val sender: MessageListener,
    private val stateSynchronizer: ForwardSyncStateSynchronizer
) : ForwardSyncHandler {

    override fun onResult(message: ForwardSyncProtos.ForwardSyncResult) {
        if (message.status == ForwardSyncProtos.ForwardSyncResult.Status.FAILED) {
            val enrollmentPayloadSubmittedEvent =
                ForwardSyncProtos.ForwardSyncResyncRequest.newBuilder().addAllEntries(session.getEntries()).build()
            sender.onSyncMessage(enrollmentPayloadSubmittedEvent)
        }
    }

    override fun onUpdate(message: ForwardSyncProtos.ForwardSyncUpdate) {
        stateSynchronizer.update(message)

        // Readiness is checked after the update is applied, so the update that makes the
        // synchronizer ready also triggers the request.
        if (stateSynchronizer.isReady()) {
            val enrollmentCompletedEvent =
                ForwardSyncProtos.ForwardSyncStateRequest.newBuilder().setContext(session.getContext()).build()
            sender.onCheckMessage(enrollmentCompletedEvent)
        }
    }

    override fun start() {
        if (!stateSynchronizer.isReady()) {
            val certificateDownloadedEvent =
                ForwardSyncProtos.ForwardSyncStateRequest.newBuilder().setContext(session.getContext()).build()
            sender.onCheckMessage(certificateDownloadedEvent)
        }
    }
}
