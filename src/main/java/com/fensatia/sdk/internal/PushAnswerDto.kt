package com.fensatia.sdk.internal

/**
 * The app's answer to a push: the push, the response chosen and the app's reference, with the
 * checks the push asks for (native and populate queries by name, with their parameters) and how
 * long they may take (checkContext, ms).
 */
internal class PushAnswerDto(
    val pushId: String,
    val response: String,
    val reference: String?,
    val checks: Map<String, Map<String, String>>,
    val sgChecks: Map<String, Map<String, String>>,
    val checkContext: Long
)
