package com.fensatia.sdk.internal

/**
 * Answers sent and awaiting confirmation, with the read state of the messages they answer.
 */
class ConfirmationCache(val confirmations: ConfirmationDao, val interactions: InteractionCache)
