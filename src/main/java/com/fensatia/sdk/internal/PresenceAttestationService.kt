/*
 * Handles presence-attestation requests by validating them, taking a SHA-256 digest of the request
 * bytes, building an RS256 token from that digest and sending the token with the request
 * descriptor. Every outcome reaches the caller's callback as a Runnable posted to mainRunner, and
 * the Runnable passes along the owning service. Validation failures and thrown exceptions are
 * mapped to SDK errors. The sender reports its result through an anonymous listener that routes it
 * to the companion helpers.
 */
package com.fensatia.sdk.internal

import android.util.Log

internal class PresenceAttestationService(
    private val service: com.fensatia.sdk.Service,
    private val requestSender: FilePresenceAttester,
    private val requestValidator: RequestValidator,
    private val mainRunner: RunnablePoster,
    private val hashGenerator: Digester,
    private val tokenGenerator: AttestationTokenFactory
) : com.fensatia.sdk.attestation.AttestationService {
    override fun presenceAttestationRequest(
        request: com.fensatia.sdk.attestation.AttestationRequest,
        callback: com.fensatia.sdk.attestation.AttestationCallback
    ) {
        // validate request data first
        val validationError = requestValidator.validate(request)
        // A non-null validation result stops processing before any hashing: the error is logged,
        // then posted, and the method returns.
        if (validationError !== null) {
            SdkLog.log(Log.ERROR, validationError.toString())
            mainRunner.post(ErrorCallback(this, callback, validationError))
            return
        }

        // else create payload and submit
        try {
            // The token is generated from this digest, not from the raw request bytes.
            val hash = hashGenerator.digest(
                HashAlgorithm.SHA256,
                request.byteRepresentation
            )
            val jwt = tokenGenerator.generate(
                SignatureAlgorithm.RS256,
                HashAlgorithm.SHA256,
                hash
            )
            requestSender.attest(
                jwt,
                request.descriptor,
                object : AttestationSendListener {
                    // Success and error from the sender both go through mainRunner rather than
                    // calling the callback directly, the same as the validation and exception
                    // paths.
                    override fun onSuccess() {
                        succeed(this@PresenceAttestationService, callback)
                    }

                    override fun onError(error: com.fensatia.sdk.Error) {
                        failWith(this@PresenceAttestationService, callback, error)
                    }
                }
            )
        } catch (ex: Exception) {
            SdkLog.log(Log.ERROR, ex.message)

            // AttestationTokenException maps to CERTIFICATE_UNAVAILABLE, and
            // SignatureCreationException maps to the signature-creation failure. Any other
            // exception becomes the general error, which carries the exception's message.
            val error = if (ex is AttestationTokenException) {
                com.fensatia.sdk.Error.CERTIFICATE_UNAVAILABLE
            } else if (ex is SignatureCreationException) {
                com.fensatia.sdk.Error.PRESENCE_ATTESTATION_SIGNATURE_CREATION_FAILURE
            } else {
                val e = com.fensatia.sdk.Error.PRESENCE_ATTESTATION_GENERAL
                e.setMessage(ex.message)
                e
            }

            SdkLog.log(Log.ERROR, error.toString())
            mainRunner.post(ErrorCallback(this, callback, error))
        }
    }

    /**
     * Delivers success together with the owning service when mainRunner runs it.
     */
    private class SuccessCallback(
        private val owner: PresenceAttestationService,
        private val callback: com.fensatia.sdk.attestation.AttestationCallback
    ) : Runnable {
        override fun run() {
            callback.onSuccess(serviceOf(owner))
        }
    }

    private class ErrorCallback(
        private val owner: PresenceAttestationService,
        private val callback: com.fensatia.sdk.attestation.AttestationCallback,
        private val error: com.fensatia.sdk.Error
    ) : Runnable {
        override fun run() {
            callback.onError(serviceOf(owner), error)
        }
    }

    companion object {

        /**
         * Gives the posted Runnables, which hold only the owning instance, access to its private
         * service field.
         */
        @JvmStatic private fun serviceOf(id: PresenceAttestationService): com.fensatia.sdk.Service {
            return id.service
        }

        @JvmStatic private fun succeed(id: PresenceAttestationService, callback: com.fensatia.sdk.attestation.AttestationCallback) {
            id.mainRunner.post(SuccessCallback(id, callback))
        }

        @JvmStatic private fun failWith(
            id: PresenceAttestationService,
            callback: com.fensatia.sdk.attestation.AttestationCallback,
            e: com.fensatia.sdk.Error
        ) {
            // Logs the error reported by the sender before posting it, matching the other error
            // paths.
            SdkLog.log(Log.ERROR, e.toString())
            id.mainRunner.post(ErrorCallback(id, callback, e))
        }
    }
}
