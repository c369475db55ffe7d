/*
 * Converts the public contract's extended options into the core options object, passing the
 * hybrid, auto-context and global touch collection flags through unchanged and wrapping any custom
 * HTTP client factory.
 */
package com.meltatec.client.android.sdk.techicalServices.mappers

import com.meltatec.client.android.sdk.backend.communication.http.ExternalHttpClientFactory
import com.meltatec.client.android.sdk.contract.ExtendedOptions

internal object ExtendedOptionsMapper {
    fun map(extendedOptions: ExtendedOptions): com.meltatec.client.android.sdk.core.ExtendedOptions =
        com.meltatec.client.android.sdk.core.ExtendedOptions(
            extendedOptions.enableHybridSolution,
            extendedOptions.customHttpClientFactory?.let {
                ExternalHttpClientFactory(extendedOptions.customHttpClientFactory)
            },
            extendedOptions.enableAutoContext,
            extendedOptions.enableGlobalTouchCollectionMode
        )
}
