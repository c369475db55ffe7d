package com.fensatia.sdk.internal

import com.fensatia.sdk.Error

/**
 * One service's connection through the gateway.
 */
interface GatewayConnection {
    fun isEnabled(): Boolean

    /** A chain of tasks to run on the service's task queue. */
    fun tasks(): TaskChain

    /**
     * Sends a request, its name and body, to the service; the answer's body or the error reaches
     * the callback.
     */
    fun request(name: String, body: org.json.JSONObject, callback: (org.json.JSONObject?, Error?) -> Unit)
}
