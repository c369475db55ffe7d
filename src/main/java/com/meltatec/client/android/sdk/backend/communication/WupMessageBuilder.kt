/*
 * Assembles WupMessage instances from WupServerSessionState by adding the device source,
 * identifiers and session fields, then either a config key or compressed event data. WUPQueue
 * calls the public appendSessionData at dequeue time, so queued messages get the session values
 * that are current at that moment.
 */
package com.meltatec.client.android.sdk.backend.communication

import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.data.Compressor
import com.meltatec.client.android.sdk.wrappers.JsonFactory
import org.json.JSONObject

class WupMessageBuilder(private val compressor: Compressor,
                        private val jsonFactory: JsonFactory,
                        private val wupServerSessionState: WupServerSessionState) {
    /**
     * append session data
     * @param appendSid - only append if true
     */
    private fun appendSessionData(wupMessage: WupMessage, appendSid: Boolean) {
        // Skipping the sid lets a new-session message go out without a cdsnum field.
        if (appendSid) {
            wupMessage.setSid(wupServerSessionState.sid)
        }
        wupMessage.setCsid(wupServerSessionState.csid).setSts(wupServerSessionState.sts).setStd(wupServerSessionState.std)
    }

    fun appendSessionData(wupMessage: WupMessage) {
        appendSessionData(wupMessage, true)
    }

    /**
     * builds a message for wup communication
     * @param configKey - use only config key, with or without data
     * @param data - compress data into "d" parameter
     * @param addSidParameter - whether to include the SID to the message
     */
    @JvmOverloads
    fun build(configKey: String? = null, data: JSONObject? = null, addSidParameter: Boolean = true): WupMessage {
        val wupMessage = createWup()
        val contextName = wupServerSessionState.contextName
        wupMessage.setMuid(wupServerSessionState.muid).setDeviceSource("android").setContextName(contextName)
        appendSessionData(wupMessage, addSidParameter)
        // A config key takes precedence over data: build("k", {"a":1}) sets only "c" and drops the
        // data. An empty data object adds no "d".
        if (configKey != null) {
            wupMessage.setConfigKey(configKey)
        } else if (data != null && data.length() != 0) {
            val targetString = compressor.compressToString(data)
            wupMessage.setData(targetString)
        }

        Log.logger.debug("build: wupMessage = $wupMessage")
        return wupMessage
    }

    /**
     * Equivalent to build(null, data, true), so the sid is always included.
     */
    fun build(data: JSONObject?): WupMessage {
        return build(null, data, true)
    }

    fun buildStartNewSessionMessage(configKey: String?): WupMessage {
        val wupMessage = build(configKey, null, false)
        // Stops WUPQueue from adding the sid back when this message is dequeued.
        wupMessage.shouldOverrideProperties = false
        return wupMessage
    }

    internal fun createWup(): WupMessage {
        return WupMessage(jsonFactory)
    }
}
