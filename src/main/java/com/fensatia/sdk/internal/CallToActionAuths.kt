package com.fensatia.sdk.internal

/**
 * The auths and calls to action the SDK holds: the calls to action are the forward-synced ones.
 */
class CallToActionAuths(private val callToActions: ChallengeStore) {
    fun callToActions(): ChallengeStore = callToActions
}
