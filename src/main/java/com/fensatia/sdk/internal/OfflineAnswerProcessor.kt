package com.fensatia.sdk.internal

/**
 * Answers the offline auth held in the store.
 */
class OfflineAnswerProcessor(@JvmField val store: OfflineAuthStore, @JvmField val factory: OfflineResponseFactory)
