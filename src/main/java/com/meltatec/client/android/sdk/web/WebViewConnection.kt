package com.meltatec.client.android.sdk.web

import android.net.Uri
import android.webkit.WebView
import androidx.webkit.WebMessageCompat
import androidx.webkit.WebMessagePortCompat
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature

/**
 * The message channel to the collector of a web page: connect opens a new channel and hands its
 * far port to the page; the page's messages arrive at the near port, which counts as connected
 * from the first one on.
 */
class WebViewConnection(
    private val webView: WebView,
    private val portWrapper: WebMessagePortWrapper,
    private val onMessage: (String) -> Unit
) {

    fun connect() {
        if (!WebViewFeature.isFeatureSupported(WebViewFeature.CREATE_WEB_MESSAGE_CHANNEL)) return
        val ports = WebViewCompat.createWebMessageChannel(webView)
        portWrapper.port?.close()
        portWrapper.isConnected = false
        portWrapper.port = ports[0]
        ports[0].setWebMessageCallback(object : WebMessagePortCompat.WebMessageCallbackCompat() {
            override fun onMessage(port: WebMessagePortCompat, message: WebMessageCompat?) {
                portWrapper.isConnected = true
                message?.data?.let(onMessage)
            }
        })
        WebViewCompat.postWebMessage(webView, WebMessageCompat("", arrayOf(ports[1])), Uri.parse("*"))
    }

    class WebMessagePortWrapper {
        var port: WebMessagePortCompat? = null
        var isConnected: Boolean = false
    }
}
