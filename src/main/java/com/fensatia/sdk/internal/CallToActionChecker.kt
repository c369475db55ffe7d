package com.fensatia.sdk.internal

import com.fensatia.sdk.Error
import com.fensatia.sdk.callstoaction.CallToAction

/**
 * Checks a call to action before it is initiated; null when it may be.
 */
interface CallToActionChecker {
    fun check(callToAction: CallToAction): Error?
}
