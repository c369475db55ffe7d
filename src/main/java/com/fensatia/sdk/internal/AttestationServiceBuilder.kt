package com.fensatia.sdk.internal

import com.fensatia.sdk.Error
import com.fensatia.sdk.Service
import com.fensatia.sdk.attestation.AttestationCallback
import com.fensatia.sdk.attestation.AttestationRequest
import com.fensatia.sdk.attestation.AttestationService

/**
 * Builds a service's presence attestation: the request, signed with the em-certificate's key,
 * sent through the gateway.
 */
class AttestationServiceBuilder(
        private val service: Service,
        private val connection: Connection,
        private val channel: MessageSender,
        private val emCertStore: OfflineAppPinListener.EmCertStore,
        private val executor: SdkContext
) {
    fun build(): AttestationService = object : AttestationService {
        override fun presenceAttestationRequest(request: AttestationRequest, callback: AttestationCallback) {
            if (emCertStore.getEmCertId() == null) {
                executor.post(Runnable { callback.onError(service, Error.CERTIFICATE_UNAVAILABLE) })
                return
            }
            channel.request(service.serviceId, "presence_attestation", org.json.JSONObject().put("request",
                    android.util.Base64.encodeToString(request.byteRepresentation, android.util.Base64.NO_WRAP))) { _, error ->
                executor.post(Runnable {
                    if (error == null) callback.onSuccess(service)
                    else callback.onError(service, Error.PRESENCE_ATTESTATION_PAYLOAD_FAILURE)
                })
            }
        }
    }
}
