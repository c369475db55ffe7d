/*
 * Bundles a challenge store with a plain and a deferrable auth listener, so all three can be
 * passed around as one value.
 */
package com.fensatia.sdk.internal

import com.fensatia.sdk.callstoaction.DeferrableAuthListener
import com.fensatia.sdk.listener.AuthListener

internal class AuthCallbacks(
    val challengeSource: ChallengeStore,
    val authListener: AuthListener,
    val deferrableAuthListener: DeferrableAuthListener
)
