package com.meltatec.client.android.sdk.data

import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.wrappers.Base64
import com.meltatec.client.android.sdk.wrappers.MessagePackFactory
import org.json.JSONArray
import org.json.JSONObject
import org.msgpack.core.MessagePacker

/**
 * Packs the collected data for the "d" field of a WUP message: MessagePack, then Base64 on one
 * line.
 */
class Compressor(private val messagePackFactory: MessagePackFactory, private val base64: Base64) {

    /**
     * Null when the data cannot be packed.
     */
    fun compressToString(data: JSONObject): String? {
        return try {
            val packer = messagePackFactory.newDefaultBufferPacker()
            packer.use {
                pack(it, data)
                base64.encodeToString(it.toByteArray(), android.util.Base64.NO_WRAP)
            }
        } catch (e: Exception) {
            Log.logger.error("Failed to compress data", e)
            null
        }
    }

    private fun pack(packer: MessagePacker, value: Any?) {
        when (value) {
            null, JSONObject.NULL -> packer.packNil()
            is JSONObject -> {
                packer.packMapHeader(value.length())
                for (key in value.keys()) {
                    packer.packString(key)
                    pack(packer, value.opt(key))
                }
            }
            is JSONArray -> {
                packer.packArrayHeader(value.length())
                for (i in 0 until value.length()) {
                    pack(packer, value.opt(i))
                }
            }
            is Boolean -> packer.packBoolean(value)
            is Int, is Long, is Short, is Byte -> packer.packLong((value as Number).toLong())
            is Number -> packer.packDouble(value.toDouble())
            else -> packer.packString(value.toString())
        }
    }
}
