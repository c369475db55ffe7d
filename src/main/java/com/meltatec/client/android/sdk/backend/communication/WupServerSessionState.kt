package com.meltatec.client.android.sdk.backend.communication

import org.json.JSONObject

/**
 * The session as the server and the host know it, stamped on every WUP message: sid (cdsnum), sts
 * and std are issued by the server, muid too when the device has none yet; csid is the host's
 * session id, contextName the current context.
 */
class WupServerSessionState {
    @Volatile var sid: String? = null
    @Volatile var csid: String? = null
    @Volatile var sts: String? = null
    @Volatile var std: String? = null
    @Volatile var muid: String? = null
    @Volatile var contextName: String? = null

    /**
     * Takes over what the server's answer holds.
     */
    fun update(answer: JSONObject) {
        sid = answer.optString("sid", sid)
        sts = answer.optString("sts", sts)
        std = answer.optString("std", std)
        muid = answer.optString("muid", muid)
    }
}
