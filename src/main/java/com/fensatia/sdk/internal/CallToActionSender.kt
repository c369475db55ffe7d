package com.fensatia.sdk.internal

import com.fensatia.sdk.callstoaction.CallToAction

/**
 * Sends the initiation of a call to action, with the auth it answers, to its service.
 */
class CallToActionSender(private val sender: MessageSender, private val callToActions: ChallengeStore) {
    fun initiate(action: CallToAction) {
        val message = org.json.JSONObject().put("call_to_action_id", action.id)
                .put("auth_id", callToActions.findAuthId(action.id))
        sender.request(action.serviceId, "call_to_action", message) { _, error ->
            if (error != null) UserNotificationServiceCallback.log(5, "initiateCallToAction: $error")
        }
    }
}
