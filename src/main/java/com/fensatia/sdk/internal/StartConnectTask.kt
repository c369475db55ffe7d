package com.fensatia.sdk.internal

/**
 * Tells a call to action's service its state: its id and status, as the flow records it.
 */
internal class StartConnectTask(private val service: OfflineAppPinListener, private val record: CallToActionRecord) : Runnable {
    override fun run() {
        val status = org.json.JSONObject().put("call_to_action_id", record.id).put("status", record.status)
        service.request("call_to_action", status) { _, error ->
            if (error != null) SdkLog.log(5, "Call to action ${record.id} ${record.status}: $error")
        }
    }
}
