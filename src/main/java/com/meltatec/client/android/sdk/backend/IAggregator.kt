package com.meltatec.client.android.sdk.backend

/**
 * Takes what has been collected since the last take.
 */
interface IAggregator<T> {

    fun take(): T
}
