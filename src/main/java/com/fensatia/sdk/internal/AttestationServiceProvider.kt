package com.fensatia.sdk.internal

import com.fensatia.sdk.Service
import com.fensatia.sdk.attestation.AttestationService

internal class AttestationServiceProvider(private val sdkService: Service, private val routerConnection: RouterConnection, private val transaktConnection: TransaktConnection, private val emCertManager: EmCertManager, private val mainRunner: MainRunner)
    : AttestationServiceFactory {

    /**
     * Each call builds a new key store, key factory, readers and clients; only the constructor
     * arguments are shared between services.
     */
    override fun createAttestationService(): AttestationService {
        val environment = DefaultAttestationEnvironment()
        val keyFactory = DefaultAttestationKeyFactory()
        val certificateReader = DefaultAttestationCertificateReader()
        val keyStore = DefaultAttestationKeyStore()
        val keyManager = EmCertAttestationKeyManager(emCertManager, keyFactory, certificateReader, keyStore)
        // The router connection is wrapped in a channel adapter; the Transakt connection is passed
        // in directly.
        val routerClient = RouterAttestationClient(sdkService, RouterConnectionChannel(routerConnection))
        val transaktClient = TransaktAttestationClient(sdkService, transaktConnection)
        return AttestationServiceImpl(sdkService, transaktClient, routerClient, mainRunner, environment, keyManager)
    }
}
