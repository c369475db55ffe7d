package com.meltatec.client.android.sdk.core

import com.meltatec.client.android.sdk.backend.communication.http.ExternalHttpClientFactory

/**
 * The client's own form of the host's contract.ExtendedOptions.
 */
class ExtendedOptions(
    val enableHybridSolution: Boolean,
    val externalHttpClientFactory: ExternalHttpClientFactory?,
    val enableAutoContext: Boolean,
    val enableGlobalTouchCollectionMode: Boolean
)
