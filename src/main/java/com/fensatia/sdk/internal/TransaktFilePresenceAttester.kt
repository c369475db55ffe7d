/*
 * Sends a file presence attestation. It first connects the Transakt connection, then builds a JSON
 * payload from the token and descriptor and sends it as TData through the service. Outcomes of
 * both the connect and the send go to the same listener. A null error at each stage is replaced by
 * that stage's own default.
 */
package com.fensatia.sdk.internal

import com.fensatia.sdk.Error
import com.fensatia.sdk.Service
import com.fensatia.sdk.TData
import com.fensatia.sdk.callback.ConnectCallback
import com.fensatia.sdk.callback.TDataCallback

internal class TransaktFilePresenceAttester(
    private val service: Service,
    private val transaktConnection: Connection
) : FilePresenceAttester {

    override fun attest(token: String, descriptor: String, callback: AttestationSendListener) {
        transaktConnection.connect(object : ConnectCallback {
            override fun onSuccess() {
                val tData = attestationData(token, descriptor)
                sendAttestation(tData, callback)
            }
            // A null connect error is reported as CONNECTION_FAILED, so the listener never
            // receives a null error from this stage.
            override fun onError(error: Error?) = callback.onError(error ?: Error.CONNECTION_FAILED)
        })
    }

    private fun sendAttestation(tData: TData, listener: AttestationSendListener) {
        service.sendTData(tData, object : TDataCallback {
            override fun onSuccess(service: Service?) = listener.onSuccess()
            override fun onError(service: Service?, error: Error?) =
                listener.onError(error ?: Error.PRESENCE_ATTESTATION_PAYLOAD_FAILURE)
        })
    }

    companion object {

        fun attestationData(token: String, descriptor: String): TData {
            // Produces
            // {"file_presence_attestation":{"signed_data":"<token>","file_descriptor":"<descriptor>"}}
            // with token inserted as given and descriptor quoted as a JSON string.
            val payload = String.format(
                "{\"%s\":{\"%s\":\"%s\",\"%s\":%s}}",
                "file_presence_attestation", "signed_data",
                token, "file_descriptor", org.json.JSONObject.quote(descriptor)
            )

            val tData = TData()
            tData.setPayload(payload)
            return tData
        }
    }
}
