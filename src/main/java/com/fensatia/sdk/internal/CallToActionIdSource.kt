package com.fensatia.sdk.internal

/**
 * The id of the call to action a push is about.
 */
interface CallToActionIdSource {
    fun callToActionId(): Long
}
