package com.fensatia.sdk.internal

/**
 * The auths and calls to action the SDK holds.
 */
class CallToActionAuths {
    private val callToActions = ChallengeStore()

    fun callToActions(): ChallengeStore = callToActions
}
