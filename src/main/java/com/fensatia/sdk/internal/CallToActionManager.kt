package com.fensatia.sdk.internal

import com.fensatia.sdk.Service
import com.fensatia.sdk.callstoaction.CallToAction
import com.fensatia.sdk.callstoaction.CallToActionService
import com.fensatia.sdk.callstoaction.CallToActionSyncState
import com.fensatia.sdk.smartmessage.SmartMessageStatus

/**
 * Implementation of CallToActionService. This service is utilized for all performance that is directly
 * associated to CallsToAction.
 *
 * @property statusProvider The service utilised to resolve the current sync status.
 * @property forwardSyncStore The store that the call to action messages of a service are loaded from.
 * @property service The associated service running the use-case.
 * @property smartMessageService Service utilised to change the status of a message.
 * @property callToActionPayloadConverter The converter instance utilised to convert the loaded
 * messages into SDK supported CallToAction instances.
 */
class CallToActionManager(
        private val statusProvider: ForwardSyncStateSource,
        private val forwardSyncStore: ForwardSyncStore,
        private val service: Service,
        private val smartMessageService: SmartMessageStatusUpdater,
        private val callToActionPayloadConverter: CallToActionPayloadConverter
) : CallToActionService {

    override fun getSyncState(): CallToActionSyncState {
        // This when is used as a value, so a new ForwardSyncState constant fails to compile until it is
        // mapped here.
        return when (statusProvider.currentState()) {
            ForwardSyncState.SYNCING -> CallToActionSyncState.SYNCING
            ForwardSyncState.SYNCED -> CallToActionSyncState.SYNCED
            ForwardSyncState.ERROR -> CallToActionSyncState.ERROR
        }
    }

    override fun getCallsToAction(): List<CallToAction> {
        val serviceId = service.getServiceId()
        // Only CALL_TO_ACTION messages stored for this service's id are loaded; other message
        // types are never returned.
        val messages = forwardSyncStore.getPayloads(EntryProtos.EntryModel.CALL_TO_ACTION, serviceId)
        // The converted result is copied into a new list for each call.
        return callToActionPayloadConverter.convert(messages, serviceId).toMutableList()
    }

    override fun markAsRead(callToAction: CallToAction) {
        update(SmartMessageStatus.READ, callToAction)
    }

    override fun markAllAsRead(callToActions: List<CallToAction>) {
        // Each action is updated on its own, so a failure partway leaves the earlier ones marked;
        // an empty list makes no calls.
        for (action in callToActions) {
            markAsRead(action)
        }
    }

    override fun markAsUnread(callToAction: CallToAction) {
        update(SmartMessageStatus.UNREAD, callToAction)
    }

    override fun markAllAsUnread(callToActions: List<CallToAction>) {
        // As with markAllAsRead, updates are sent one by one, with nothing undone if a later one
        // fails.
        for (action in callToActions) {
            markAsUnread(action)
        }
    }

    /**
     * Updates the message with the provided delivery status
     *
     * @param deliveryStatus Status of the message delivered
     * @param action the call to action subject of the update
     */
    private fun update(deliveryStatus: SmartMessageStatus, action: CallToAction) {
        // The service id comes from the action itself, not from this manager's service, so actions
        // from another service are updated under their own id.
        smartMessageService.updateStatus(
                deliveryStatus,
                SmartMessageType.CALL_TO_ACTION,
                action.id,
                action.serviceId
        )
    }

}
