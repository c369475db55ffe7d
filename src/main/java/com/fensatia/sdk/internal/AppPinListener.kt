/*
 * Validates a call to action before it is handled, returning the error of the first failing check
 * or null when it may proceed. The checks run in a fixed order: authorization through the offline
 * listener, then a stored auth id for the call's id, then the APP_PIN type.
 */
package com.fensatia.sdk.internal

import com.fensatia.sdk.Error
import com.fensatia.sdk.callstoaction.CallToAction
import com.fensatia.sdk.callstoaction.CallToActionType

class AppPinListener(
    private val offlineListener: OfflineAppPinListener,
    private val forwardSyncStore: ChallengeStore
) : CallToActionChecker {

    override fun check(callToAction: CallToAction): Error? {
        val result = if (isNotAuthorized()) {
            Error.SERVICE_UNREGISTERED
        } else if (isMissingChallenge(callToAction)) {
            Error.CALL_TO_ACTION_INVALID
        } else if (isUnsupportedType(callToAction)) {
            Error.UNSUPPORTED_CALL_TO_ACTION_TYPE
        } else {
            null
        }
        return result
    }

    private fun isNotAuthorized(): Boolean =
        !offlineListener.isAuthorized()

    private fun isMissingChallenge(callToAction: CallToAction): Boolean =
        forwardSyncStore.findAuthId(callToAction.id) == null

    /**
     * A null type, or any type other than APP_PIN, counts as unsupported.
     */
    private fun isUnsupportedType(action: CallToAction): Boolean =
        !(action.type != null && when (action.type) {
            CallToActionType.APP_PIN -> true
            else -> false
        })
}
