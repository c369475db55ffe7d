package com.fensatia.sdk.internal

import java.util.concurrent.ConcurrentHashMap

/**
 * The auth id each synced call to action answers.
 */
class ChallengeStore {
    private val authIds = ConcurrentHashMap<String, String>()

    fun put(callToActionId: String, authId: String) {
        authIds[callToActionId] = authId
    }

    fun findAuthId(callToActionId: String): String? = authIds[callToActionId]
}
