package com.fensatia.sdk.internal

import com.fensatia.sdk.push.config.PushConfig
import com.fensatia.sdk.push.config.PushConfigType

/**
 * A push config whose setters change it in place and return it.
 */
class PushConfigImpl(
        private var token: String? = null,
        private var senderId: String? = null,
        private var type: PushConfigType? = null
) : PushConfig {
    override fun getToken(): String? = token
    override fun setToken(token: String?): PushConfig = apply { this.token = token }
    override fun getSenderId(): String? = senderId
    override fun setSenderId(senderId: String?): PushConfig = apply { this.senderId = senderId }
    override fun getPushConfigType(): PushConfigType? = type
    override fun setPushConfigType(type: PushConfigType?): PushConfig = apply { this.type = type }
}
