/*
 * Builds the JSON body of a WUP request through chainable setters that each write a short-keyed
 * field and return the same message. Every write goes through putOpt, so a null value adds no key,
 * and a JSON error is logged instead of thrown.
 */
package com.meltatec.client.android.sdk.backend.communication

import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.wrappers.JsonFactory
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class WupMessage(private val jsonFactory: JsonFactory) : JSONObject() {
    private fun setParam(name: String, value: Any?) {
        try {
            putOpt(name, value)
        } catch (e: JSONException) {
            Log.logger.error(String.format("error adding field %s to wup", name))
        }
    }


    /**
     * Read by WUPQueue.take: while this is true, the session fields are rewritten from the current
     * session state when the message is dequeued.
     */
    var shouldOverrideProperties: Boolean = true

    /**
     * True once setData has stored the "d" array.
     */
    fun hasData(): Boolean {
        return has("d")
    }

    fun setConfigKey(configKey: String): WupMessage {
        setParam("c", configKey)
        return this
    }

    fun setContextName(contextName: String?): WupMessage {
        if (contextName != null) {
            setParam("context_name", contextName)
        }
        return this
    }

    fun setCsid(csid: String?): WupMessage {
        if (csid != null) {
            setParam("csid", csid)
        }

        return this
    }

    /**
     * Wraps the compressed string in a one-element array under "d". Calling this again replaces
     * the earlier array.
     */
    fun setData(data: String?): WupMessage {
        val dataJSONArray: JSONArray = jsonFactory.createJArray()
        dataJSONArray.put(data)
        setParam("d", dataJSONArray)

        return this
    }

    fun setDeviceSource(deviceSource: String): WupMessage {
        setParam("ds", deviceSource)
        return this
    }

    fun setMuid(muid: String?): WupMessage {
        setParam("muid", muid)
        return this
    }

    fun setSid(sid: String?): WupMessage {
        if (sid != null) {
            setParam("cdsnum", sid)
        }
        return this
    }

    fun setStd(std: String?): WupMessage {
        setParam("std", std)
        return this
    }

    fun setSts(sts: String?): WupMessage {
        setParam("sts", sts)
        return this
    }
}
