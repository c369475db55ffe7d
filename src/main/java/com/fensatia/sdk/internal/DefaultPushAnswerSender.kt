/*
 * Sends a push answer by looking up the connection for the service, resolving the DTO's checks
 * asynchronously, building a signed PushAnswer from the results, and sending it once the Transakt
 * connection reports success. Control passes through two nested callbacks. Nothing is sent if
 * resolving never calls back or if connecting fails.
 */
package com.fensatia.sdk.internal

import com.fensatia.sdk.Error
import com.fensatia.sdk.callback.ConnectCallback

internal class DefaultPushAnswerSender(
    private val resultCollector: ResolverSource,
    private val emCertManager: EmCertManager,
    private val connectionResolver: ConnectionResolver,
    private val transaktConnection: ConnectionController
) : PushAnswerSender {

    override fun sendAnswer(dto: PushAnswerDto, serviceId: String) {
        // The connection is looked up before resolving starts, so the later send uses the
        // connection captured here.
        val connection = connectionResolver.getConnection(serviceId)

        resultCollector.resolve(dto.checks, dto.sgChecks, dto.checkContext, object : ResolverSource.Resolver {
            override fun onResolved(results: Map<String, ListenerMessage.AppMultifactor>, sgResults: Map<String, ListenerMessage.AppMultifactor>) {
                fun createPlaintext(): PushAnswer {
                    return PushAnswer().apply {
                        this.pushId = dto.pushId
                        this.response = dto.response
                        this.certificateId = emCertManager.getCertificate()?.id
                        this.reference = dto.reference
                        // The timestamp is in whole seconds, because integer division drops the
                        // milliseconds: 12345 ms becomes 12.
                        this.timestamp = System.currentTimeMillis() / 1000L
                        this.results = results
                        this.sgResults = sgResults
                        this.signer = CertificateDataSigner(emCertManager.getCertificate(), Sha256Digest())
                    }
                }

                val plaintext = createPlaintext()
                // The answer is only sent once the Transakt connection is up
                transaktConnection.connect(object : ConnectCallback {
                    override fun onSuccess() {
                        connection.tasks().then(SendPushAnswerTask(connection, plaintext, PushAnswerSerializer())).run()
                    }

                    override fun onError(error: Error?) {
                        // Connect errors are only logged at level 6. The answer is dropped and the
                        // caller gets no callback.
                        SdkLog.log(6, error.toString())
                    }
                })
            }
        })
    }
}
