/*
 * Extends an Android WebView with the app's settings for user agent, caching, request headers and
 * copy-paste, and links it to the app's messaging system in both directions. Page scripts call
 * postMessage through a JavaScript interface; the JSON goes to the messenger tagged with this
 * view's ID, and the reply is injected back as a call to window.portalApp.sendResponse. Messages
 * sent within the app reach the page through a registered listener that serializes them into
 * window.portalApp.sendMessage calls. The user agent is kept in a static field shared by all
 * instances, and the listeners registered in the constructor are unregistered in destroy.
 */
package ch.clx.map.browser;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import ch.clx.map.app.AppLifecycleChangedMessage;
import ch.clx.map.app.AppLifecycleEnum;
import ch.clx.map.app.IBuildTypeProvider;
import ch.clx.map.browser.message.UpdateUserAgentMessage;
import ch.clx.map.core.IDispatcher;
import ch.clx.map.device_properties.IDeviceProperties;
import ch.clx.map.http.IHttpHeaderService;
import ch.clx.map.logging.ILogger;
import ch.clx.map.messaging.IMessageRegistrar;
import ch.clx.map.messaging.IMessenger;
import ch.clx.map.messaging.MessageBase;
import ch.clx.map.messaging.MessageListener;
import ch.clx.map.translation.ITranslationProvider;

import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.nativeloader.NativeUtils;

/**
 * Custom webview to support hardened features and functionality.
 */
public class SecureWebView extends WebView {
    /**
     * Consuming the double tap keeps that event from WebView's own double-tap handling when
     * copy-paste is disallowed.
     */
    private static final GestureDetector.SimpleOnGestureListener preventDoubleTapListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(final MotionEvent e) {
            return true;
        }
    };
    /**
     * Returning true marks every long click as handled, so WebView starts no text selection.
     */
    private static final View.OnLongClickListener preventLongClickListener = v -> true;
    /**
     * Extends this view's user agent whenever an UpdateUserAgentMessage arrives.
     */
    private final MessageListener<UpdateUserAgentMessage> updateUserAgentListener = new MessageListener<>(
            UpdateUserAgentMessage.class,
            (UpdateUserAgentMessage message) -> appendToUserAgent(message.getUserAgentString()));
    /**
     * Registered only in MEMORY cache mode; when the app moves to the background it wipes the
     * cache, history and form data.
     */
    private final MessageListener<AppLifecycleChangedMessage> appLifecycleListener = new MessageListener<>(AppLifecycleChangedMessage.class, (message) -> {
        if (message.appLifecycleEnum == AppLifecycleEnum.BACKGROUND) {
            clearCachedData();
        }
    });
    /**
     * Random per-instance ID passed with each page message to messenger.send as the sender.
     */
    final String secureBrowserID = UUID.randomUUID().toString();
    private final IMessenger messenger;
    private final IMessageRegistrar messageRegistrar;
    private final ILogger logger;
    private final GsonBuilder builder;
    private final IDispatcher dispatcher;
    private final ITranslationProvider translationProvider;
    private final IDeviceProperties deviceProperties;
    private final IHttpHeaderService httpHeaderService;
    private final SecureBrowserConfiguration configuration;
    private final MessageListener<MessageBase<?>> sendMessageToWebViewListener;
    /**
     * Shared by all instances and guarded by the two static synchronized methods; it is built once
     * and later extended by suffixes.
     */
    private static String userAgent;

    /**
     * Constructor
     * @param context the context
     * @param buildTypeProvider the build type provider
     * @param messenger the messenger
     * @param messageRegistrar the message registrar
     * @param logger the logger
     * @param builder the json converter
     * @param dispatcher the dispatcher
     * @param deviceProperties the device properties
     * @param configuration the configuration
     * @param translationProvider the translation provider
     * @param httpHeaderService the http header service
     */
    public SecureWebView(
            Context context,
            IBuildTypeProvider buildTypeProvider,
            IMessenger messenger,
            IMessageRegistrar messageRegistrar,
            ILogger logger,
            GsonBuilder builder,
            IDispatcher dispatcher,
            IDeviceProperties deviceProperties,
            SecureBrowserConfiguration configuration,
            ITranslationProvider translationProvider,
            IHttpHeaderService httpHeaderService) {
        super(context);
        this.messenger = messenger;
        this.messageRegistrar = messageRegistrar;
        this.logger = logger;
        this.builder = builder;
        this.dispatcher = dispatcher;
        this.translationProvider = translationProvider;
        this.deviceProperties = deviceProperties;
        this.httpHeaderService = httpHeaderService;
        this.configuration = configuration;

        // The listener must exist before addListeners registers it below.
        sendMessageToWebViewListener = createSendMessageToWebViewListener();

        // Exposes this object's @JavascriptInterface methods, here postMessage, to page scripts
        // under a name read from NativeUtils.
        addJavascriptInterface(this, NativeUtils.getString(1110));
        // The user agent is set before any page can load.
        initializeUserAgent();
        getSettings().setDomStorageEnabled(true);
        getSettings().setUseWideViewPort(true);
        addListeners();
        // In MEMORY mode configureCache also registers the lifecycle listener.
        configureCache();

        logger.logDebug("WebView cache mode: " + getSettings().getCacheMode());
        CookieManager cookieManager = CookieManager.getInstance();
        // Third-party cookies are accepted for this view; CookieManager is process-wide, but this
        // setting applies per WebView.
        cookieManager.setAcceptThirdPartyCookies(this, true);

        // When copy-paste is not allowed for this build type, long clicks and double taps are
        // swallowed; the touch listener returns the detector's result, so most other touches still
        // reach WebView.
        if (configuration.getAllowCopyPaste(buildTypeProvider.getBuildType()) != true) {
            setOnLongClickListener(preventLongClickListener);

            final GestureDetector gestureDetector = new GestureDetector(context, preventDoubleTapListener);
            setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));
        }
    }

    @JavascriptInterface
    public void postMessage(final String jsonMessage) {

        // Page scripts call this on a WebView background thread, so the work is handed to
        // dispatcher; the messenger's result is inserted verbatim into the script and must already
        // be valid JavaScript, such as JSON text.
        logger.logDebug(String.format("Received jsonMessage from JavaScript:%s", jsonMessage));

        dispatcher.invoke(() -> messenger.send(jsonMessage, this.secureBrowserID)
                .done(result -> invokeJavaScript(String.format("window.portalApp.sendResponse(%s);", result))));
    }

    @Override
    public void loadUrl(String url) {
        // A fresh mutable map is passed because the two-argument overload writes headers into it.
        loadUrl(url, new HashMap<>());
    }

    @Override
    public void loadUrl(String url, Map<String, String> customHeaders) {
        // The caller's map is changed in place and must be mutable; service headers overwrite
        // same-named caller headers, and Accept-Language is set last, so it always comes from the
        // active language.
        customHeaders.putAll(httpHeaderService.getAllHttpHeaderFields());
        customHeaders.put("Accept-Language", translationProvider.getActiveLanguage());

        super.loadUrl(url, customHeaders);
    }

    public void onFinish() {
        // With DISK caching the cached data outlives this browser; every other mode wipes it here.
        stopLoading();
        if (configuration.getAllowCache() != SecureBrowserCacheType.DISK) {
            clearCachedData();
        }
    }

    public void clearCachedData() {
        logger.logDebug("WebView - Clear cache");
        // clearCache(true) deletes the disk files as well as the memory cache.
        clearCache(true);
        clearHistory();
        clearFormData();
    }

    private void configureCache() {
        // OFF bypasses the cache for every load; MEMORY and DISK both use the default policy and
        // differ in when data is wiped: MEMORY on backgrounding and on onFinish, DISK not by this
        // class.
        switch (configuration.getAllowCache()) {
            case OFF:
                getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                break;
            case MEMORY:
                // Keep webview cache, but clear data when the app goes to the background
                getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                messageRegistrar.registerListener(appLifecycleListener);
                break;
            case DISK:
                // Webview uses default settings
                getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                break;
        }
    }

    /**
     * Dispose the webview and all listeners
     */
    @Override
    public void destroy() {
        // Listeners are removed first, so messages arriving later no longer reach a destroyed
        // view.
        removeListeners();
        super.destroy();
    }

    /**
     * Invokes java script
     * @param javaScriptToExecute the javascript code
     */
    protected void invokeJavaScript(final String javaScriptToExecute) {

        // Runs through dispatcher with a null callback, so the script's result is discarded.
        dispatcher.invoke(() -> evaluateJavascript(javaScriptToExecute, null));
    }

    private MessageListener<MessageBase<?>> createSendMessageToWebViewListener() {
        // Each received message is serialized with a new Gson from the shared builder and passed
        // to window.portalApp.sendMessage.
        return new MessageListener<>(
            (message) -> invokeJavaScript(String.format("window.portalApp.sendMessage(%s);", builder.create().toJson(message)))
        );
    }

    /**
     * Builds the shared value only on the first call, from the default WebView agent, a fixed
     * marker and the device's agent; later calls leave it unchanged.
     */
    private static synchronized void initializeUserAgent(Context context, String deviceUserAgent) {
        if (userAgent == null) {
            userAgent = WebSettings.getDefaultUserAgent(context) + " CLX.MAP " + deviceUserAgent;
        }
    }

    /**
     * Appends to the shared value only when it differs from the caller's new string. Example:
     * shared A, two views showing A get suffix X; the first builds AX, which differs, so shared
     * becomes AX; the second builds AX, which is equal, so shared stays AX instead of AXX.
     */
    private static synchronized void appendToUserAgent(String suffix, String currentWebViewUserAgent) {
        if (!userAgent.equals(currentWebViewUserAgent)) {
            userAgent = userAgent + suffix;
        }
    }

    private void initializeUserAgent() {
        initializeUserAgent(this.getContext(), deviceProperties.getUserAgent());
        getSettings().setUserAgentString(userAgent);
        logger.logDebug("User Agent " + userAgent);
    }

    private void appendToUserAgent(String suffix) {
        // Each view extends its own current string and then lets the shared value catch up, so
        // views created later start with the extended agent.
        final String currentUserAgent = getSettings().getUserAgentString();
        final String newWebViewUserAgentString = currentUserAgent + suffix;

        appendToUserAgent(suffix, newWebViewUserAgentString);
        getSettings().setUserAgentString(newWebViewUserAgentString);
        logger.logDebug("User Agent changed to " + newWebViewUserAgentString);
    }

    private void addListeners() {
        messageRegistrar.registerListener(sendMessageToWebViewListener);
        messageRegistrar.registerListener(updateUserAgentListener);
    }

    private void removeListeners() {
        messageRegistrar.unregisterListener(sendMessageToWebViewListener);
        messageRegistrar.unregisterListener(updateUserAgentListener);
        // Uses the same MEMORY condition under which configureCache registered this listener.
        if (configuration.getAllowCache() == SecureBrowserCacheType.MEMORY) {
            messageRegistrar.unregisterListener(appLifecycleListener);
        }

        // Touch and long-click listeners are cleared even when none were set.
        setOnTouchListener(null);
        setOnLongClickListener(null);
    }
}
