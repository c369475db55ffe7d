/*
 * Turns a connect result into call-to-action events. On success it reports the action and then
 * starts it through the flow's initiator. On error it only reports the error, and nothing is
 * initiated.
 */
package com.fensatia.sdk.internal

import com.fensatia.sdk.Error
import com.fensatia.sdk.callback.ConnectCallback
import com.fensatia.sdk.callstoaction.CallToAction

internal class CallToActionCallback(
    private val flow: ActionFlow,
    private val action: CallToAction
) : ConnectCallback {
    override fun onSuccess() {
        flow.notifier.onSuccess(action)
        // Runs after the success notice, so listeners hear of success before the action is
        // initiated.
        flow.initiator.initiate(action)
    }

    override fun onError(error: Error) {
        flow.notifier.onError(action, error)
    }
}
