package com.fensatia.sdk.internal

/**
 * TData sent to a service.
 */
class TDataRequest {
    @JvmField
    var payload: String? = null
}
