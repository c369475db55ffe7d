/*
 * Declares the internal service for tracking WebViews, sending them typed string messages,
 * updating the hybrid setting and stopping.
 */
package com.meltatec.client.android.sdk.web

import android.webkit.WebView

internal interface IWebViewService {
    fun addWebView(webview: WebView)
    fun removeWebView(webview: WebView)
    fun updateHybridSolution()
    fun sendMessage(webview: WebView?, messageType: WebViewMessageType, messageData: String)
    fun stop()
}
