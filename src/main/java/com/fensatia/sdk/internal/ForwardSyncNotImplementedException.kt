package com.fensatia.sdk.internal

/**
 * Unchecked exception whose message names the service id that lacks a forward sync model.
 */
class ForwardSyncNotImplementedException(
    serviceId: String
) : RuntimeException("ForwardSyncModel not implemented: $serviceId") {
    /**
     * The empty companion gives extension functions somewhere to attach.
     */
    companion object
}
