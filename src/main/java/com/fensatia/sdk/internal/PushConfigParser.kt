package com.fensatia.sdk.internal

import com.fensatia.sdk.push.config.PushConfig
import com.fensatia.sdk.push.config.PushConfigType
import org.json.JSONObject

/**
 * A push config as JSON: {"type", "token", "sender_id"}.
 */
class PushConfigParser {
    fun parse(json: String): PushConfig {
        val o = JSONObject(json)
        return PushConfigImpl(
                o.optString("token").ifEmpty { null },
                o.optString("sender_id").ifEmpty { null },
                o.optString("type").ifEmpty { null }?.let { PushConfigType.valueOf(it) })
    }

    fun format(config: PushConfig): String = JSONObject()
            .put("type", config.pushConfigType?.name)
            .put("token", config.token)
            .put("sender_id", config.senderId)
            .toString()
}
