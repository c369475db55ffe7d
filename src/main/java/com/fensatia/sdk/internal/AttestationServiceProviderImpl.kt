package com.fensatia.sdk.internal

import com.fensatia.sdk.Service
import com.fensatia.sdk.attestation.AttestationService

internal class AttestationServiceProviderImpl(private val sdkService: Service, private val routerConnection: PushConfigType, private val transaktConnection: Connection, private val emCertManager: com.fensatia.sdk.internal.Service, private val mainRunner: RunnablePoster)
    : AttestationServiceProvider {

    /**
     * Each call builds a new digester, token generators and clients; only the constructor
     * arguments are shared between services.
     */
    override fun getAttestationService(): AttestationService {
        val environment = HexDigester()
        val keyFactory = AttestationTokenHeaderFactory()
        val certificateReader = AutofillHintsFactory()
        val keyStore = TokenSigner()
        val keyManager = AttestationTokenGenerator(emCertManager, keyFactory, certificateReader, keyStore)
        // The validator asks the registrations whether the service is registered; the Transakt
        // connection is passed to the sender directly.
        val routerClient = AttestationValidator(sdkService, routerConnection)
        val transaktClient = TransaktFilePresenceAttester(sdkService, transaktConnection)
        return PresenceAttestationService(sdkService, transaktClient, routerClient, mainRunner, environment, keyManager)
    }
}
