package com.meltatec.client.android.sdk.contract

/**
 * The host's options for MeltaTecClient.start.
 */
class ExtendedOptions(val customHttpClientFactory: HttpClientFactory? = null) {

    /**
     * The host shows web pages that collect too.
     */
    var enableHybridSolution: Boolean = false

    /**
     * Each activity that comes to the front starts a context named after it.
     */
    var enableAutoContext: Boolean = false

    var enableGlobalTouchCollectionMode: Boolean = false
}
