package com.fensatia.sdk.internal

import org.json.JSONObject

/**
 * A context request of a service as a JWT's claims: the header, the context id, when it was issued
 * and when it expires (s), and the queries for the handset and for the service gateway (query name
 * to its parameters).
 */
class ContextJwt(
        val header: String,
        val contextId: String,
        val issuedAt: Long,
        val expiresAt: Long,
        val handsetQueries: Map<String, Map<String, String>>,
        val sgQueries: Map<String, Map<String, String>>
) {
    fun encode(): ByteArray = JSONObject()
            .put("header", JSONObject(header))
            .put("context_id", contextId)
            .put("iat", issuedAt)
            .put("exp", expiresAt)
            .put("queries_handset", JSONObject(handsetQueries))
            .put("queries_sg", JSONObject(sgQueries))
            .toString().toByteArray()
}
