package com.fensatia.sdk.internal

import com.fensatia.sdk.Error
import com.fensatia.sdk.callstoaction.CallToAction

/**
 * Hears how initiating a call to action went.
 */
interface CallToActionResultListener {
    fun onSuccess(callToAction: CallToAction)

    fun onError(callToAction: CallToAction, error: Error)
}
