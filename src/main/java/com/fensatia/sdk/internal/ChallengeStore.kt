package com.fensatia.sdk.internal

/**
 * The forward-synced calls to action, under the name AppPinListener gives the forward-sync store:
 * findAuthId is the auth that a stored call to action names.
 */
typealias ChallengeStore = ForwardSyncStore
