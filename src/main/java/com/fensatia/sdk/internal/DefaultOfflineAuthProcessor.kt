package com.fensatia.sdk.internal

/**
 * Parses offline auth payloads, caches the result and dispatches it for the resolved service.
 *
 * @param authListener Receives the parsed auth.
 * @param serviceResolver Resolves services by ID.
 * @param cache Holds the most recently parsed offline auth.
 */
internal class DefaultOfflineAuthProcessor(
    private val authListener: OfflineAuthCallback,
    private val serviceResolver: ServiceResolver,
    private val cache: OfflineAuthCache,
) : OfflineAuthProcessor, OfflineAuthHandler {

    /**
     * Processes the provided offline auth bytes for the given service.
     */
    override fun process(offlineAuthBytes: ByteArray, serviceId: String) {
        // The cache is updated right after parsing, before service resolution, so it still holds
        // this auth if resolve throws; if parsing throws, the cache is left unchanged.
        val pertinentState = OfflineAuthMessages.OfflineAuth.fromBytes(offlineAuthBytes)
            .also { cache.offlineAuth = it }

        val service = serviceResolver.resolve(serviceId)

        val auth = OfflineAuthImpl(pertinentState, service)

        authListener.dispatch(service, auth)
    }

    /** An offline auth SecureDataImpl has opened: processed as any other. */
    override fun handle(offlineAuthBytes: ByteArray, serviceId: String) = process(offlineAuthBytes, serviceId)
}
