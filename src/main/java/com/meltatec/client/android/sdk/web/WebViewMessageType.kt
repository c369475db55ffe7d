package com.meltatec.client.android.sdk.web

/**
 * The kinds of message the client sends to the collector of a web page (IWebViewService).
 */
enum class WebViewMessageType
