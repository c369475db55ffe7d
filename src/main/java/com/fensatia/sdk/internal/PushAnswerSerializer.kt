package com.fensatia.sdk.internal

import org.json.JSONObject

/**
 * A push answer as a request body: the answer as JSON text and, with an em-certificate, its
 * signature (Base64url) over that text.
 */
internal class PushAnswerSerializer {
    fun serialize(answer: PushAnswer): JSONObject {
        val data = JSONObject()
            .put("push_id", answer.pushId)
            .put("response", answer.response)
            .put("certificate_id", answer.certificateId)
            .put("reference", answer.reference)
            .put("timestamp", answer.timestamp)
            .put("results", results(answer.results))
            .put("sg_results", results(answer.sgResults))
            .toString()
        val body = JSONObject().put("data", data)
        if (answer.certificateId != null) {
            body.put("signature", EncodingUtils.encode(answer.signer!!.sign(data.toByteArray()), 10))
        }
        return body
    }

    private fun results(results: Map<String, ListenerMessage.AppMultifactor>): JSONObject {
        val json = JSONObject()
        for ((name, result) in results) {
            val entry = result as ListenerRegistry.Entry
            json.put(name, JSONObject().put("data", JSONObject(entry.attributes ?: emptyMap<String, String>()))
                .put("status", entry.logger?.code))
        }
        return json
    }
}
