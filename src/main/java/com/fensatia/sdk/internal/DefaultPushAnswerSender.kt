package com.fensatia.sdk.internal

import com.fensatia.sdk.Error
import com.fensatia.sdk.callback.ConnectCallback

internal class DefaultPushAnswerSender(
    private val resultCollector: PushResultCollector,
    private val emCertManager: EmCertManager,
    private val connectionResolver: ConnectionResolver,
    private val transaktConnection: TransaktConnection
) : PushAnswerSender {

    override fun sendAnswer(dto: PushAnswerDto, serviceId: String) {
        // The connection is resolved before results are collected and reused once they arrive.
        val connection = connectionResolver.getConnection(serviceId)

        resultCollector.collect(dto.checks, dto.sgChecks, dto.checkContext, object : PushResultCollector.Callback {
            override fun onResults(results: Map<String, PushAnswer.Result>, sgResults: Map<String, PushAnswer.Result>) {
                fun createPlaintext(): PushAnswer {
                    return PushAnswer().apply {
                        this.pushId = dto.pushId
                        this.response = dto.response
                        // With no certificate, certificateId is null.
                        this.certificateId = emCertManager.getCertificate()?.id
                        this.reference = dto.reference
                        // Seconds since epoch, truncated: 1700000000999 ms gives 1700000000.
                        this.timestamp = System.currentTimeMillis() / 1000L
                        this.results = results
                        this.sgResults = sgResults
                        this.signer = EmCertAnswerSigner(emCertManager.getCertificate(), DefaultSignatureProvider())
                    }
                }

                // Built before connecting, so the timestamp reflects collection time rather than
                // send time.
                val plaintext = createPlaintext()
                // The answer is only sent once the Transakt connection is up
                transaktConnection.connect(object : ConnectCallback {
                    override fun onSuccess() {
                        connection.tasks().then(SendPushAnswerTask(connection, plaintext, PushAnswerSerializer())).run()
                    }

                    override fun onError(error: Error?) {
                        // A failed connect is only logged; this code does not retry the answer.
                        Logger.log(6, error.toString())
                    }
                })
            }
        })
    }
}
