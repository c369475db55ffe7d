/*
 * Groups the challenge store, result notifier and action initiator that CallToActionCallback reads
 * from.
 */
package com.fensatia.sdk.internal

internal class ActionFlow(
    val state: ChallengeStore,
    val notifier: CallToActionResultListener,
    val initiator: CallToActionSender
)
