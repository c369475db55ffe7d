/*
 * Wires the secure browser into the plugin registry. use first registers the modules it depends
 * on, then binds the browser services as singletons, and adds two named commit actions that run
 * with a resolver. One installs the cookie manager as the process-wide CookieHandler and registers
 * the browser message types and handlers. The other registers a single handler for both "openUrl"
 * and "openExternalURL" actions. These handlers resolve IWebViewService when they run, not when
 * they are registered.
 */
package ch.clx.map.browser;

import android.net.Uri;

import ch.clx.map.app.AppLifecycleChangedMessage;
import ch.clx.map.app.AppModule;
import ch.clx.map.browser.message.CloseAllBrowsersMessage;
import ch.clx.map.browser.message.CloseBrowserMessage;
import ch.clx.map.browser.message.DownloadMessage;
import ch.clx.map.browser.message.OpenExternalBrowserMessage;
import ch.clx.map.browser.message.OpenPageMessage;
import ch.clx.map.browser.message.UpdateUserAgentMessage;
import ch.clx.map.configuration.ConfigurationModule;
import ch.clx.map.core.Dispatcher;
import ch.clx.map.core.IActionDispatcher;
import ch.clx.map.core.IActionHandler;
import ch.clx.map.core.IDispatcher;
import ch.clx.map.core.MapAction;
import ch.clx.map.core.MapResponse;
import ch.clx.map.device_properties.DevicePropertiesModule;
import ch.clx.map.device_properties.IDeviceProperties;
import ch.clx.map.dialogs.DialogModule;
import ch.clx.map.hardening.HardeningModule;
import ch.clx.map.http.HttpModule;
import ch.clx.map.logging.ILogger;
import ch.clx.map.messaging.EmptyResponse;
import ch.clx.map.messaging.IMessageRegistrar;
import ch.clx.map.messaging.MessengerError;
import ch.clx.map.messaging.MessengerModule;
import ch.clx.map.network.NetworkModule;
import ch.clx.map.permissions.PermissionsModule;
import ch.clx.map.security.SecurityModule;
import ch.clx.map.service.IPluginProvider;
import ch.clx.map.service.IPluginRegistry;
import ch.clx.map.spinner.ISpinnerService;
import ch.clx.map.spinner.SpinnerModule;
import ch.clx.map.spinner.SpinnerService;
import ch.clx.map.translation.TranslationModule;

import java.net.CookieHandler;

import app.nativeloader.NativeUtils;

public final class SecureBrowserModule {
    /**
     * Static-only holder; the private constructor prevents instances.
     */
    private SecureBrowserModule() {
    }

    public static void use(IPluginRegistry pluginRegistry) {
        // Dependency modules are registered before this module's own bindings; NetworkModule is
        // reached through its INSTANCE.
        AppModule.use(pluginRegistry);
        MessengerModule.use(pluginRegistry);
        SecurityModule.use(pluginRegistry);
        DevicePropertiesModule.use(pluginRegistry);
        HttpModule.use(pluginRegistry);
        DialogModule.use(pluginRegistry);
        ConfigurationModule.use(pluginRegistry);
        HardeningModule.use(pluginRegistry);
        TranslationModule.use(pluginRegistry);
        PermissionsModule.use(pluginRegistry);
        SpinnerModule.use(pluginRegistry);
        NetworkModule.INSTANCE.use(pluginRegistry);

        // Each interface maps to one shared implementation. ClxCookieManager is bound to itself so
        // the commit action can resolve the concrete type.
        pluginRegistry
                .registerSingle(ISecureBrowserOrientationResolver.class, SecureBrowserOrientationResolver.class)
                .registerSingle(IDispatcher.class, Dispatcher.class)
                .registerSingle(ClxCookieManager.class, ClxCookieManager.class)
                .registerSingle(IWebViewService.class, WebViewService.class)
                .registerSingle(IUrlHandlerProvider.class, DefaultUrlHandlerProvider.class)
                .registerSingle(IJavascriptInterface.class, DefaultJavascriptInterface.class)
                .registerSingle(ISpinnerService.class, SpinnerService.class)
                .addCommitAction("addSecureBrowserModule", pluginResolver -> {
                    ClxCookieManager cookieHandler = pluginResolver.resolve(ClxCookieManager.class);

                    // CookieHandler.setDefault applies to the whole JVM, so from here on java.net
                    // HTTP connections in the process consult this manager for cookies.
                    CookieHandler.setDefault(cookieHandler);

                    registerBrowserMessages(pluginResolver);
                }).addCommitAction("registerSecureBrowserMapActions", pluginResolver -> {
                    ILogger logger = pluginResolver.resolve(ILogger.class);
                    IActionDispatcher actionDispatcher = pluginResolver.resolve(IActionDispatcher.class);
                    IDeviceProperties deviceProperties = pluginResolver.resolve(IDeviceProperties.class);

                    // Shared by both action types. The payload value under a looked-up key must be
                    // a String; otherwise a warning is logged and the action is dropped. A String
                    // "tabletUrl" replaces it on tablets only, so a phone given both keys still
                    // opens the first URL.
                    IActionHandler openUrlHandler = (MapAction action) -> {
                        Object urlObject = action.getPayload().get(NativeUtils.nativeLookup(152));
                        String url = urlObject instanceof String ? (String) urlObject : null;

                        if (url == null) {
                            String message = action.getType() + " action does not have a url in the payload. Ignoring...";
                            logger.logWarning(message);
                            return;
                        }

                        Object tabletUrlObject = action.getPayload().get("tabletUrl");
                        String tabletUrl = tabletUrlObject instanceof String ? (String) tabletUrlObject : null;

                        if (tabletUrl != null && deviceProperties.isTablet()) {
                            url = tabletUrl;
                        }

                        // Resolved per action rather than captured at registration.
                        IWebViewService webViewService = pluginResolver.resolve(IWebViewService.class);

                        // Only the two types registered below reach this handler; any other type
                        // would fall through and do nothing.
                        if ("openUrl".equals(action.getType())) {
                            webViewService.openInNewBrowser(Uri.parse(url));
                        } else if ("openExternalURL".equals(action.getType())) {
                            webViewService.openInExternalBrowser(Uri.parse(url));
                        }
                    };

                    actionDispatcher.register("openUrl", openUrlHandler);
                    actionDispatcher.register("openExternalURL", openUrlHandler);
                });
    }

    /**
     * Registers message types by name and adds two request handlers, all through the registrar
     * resolved from the provider passed in by the commit action.
     */
    private static void registerBrowserMessages(IPluginProvider pluginProvider) {
        IMessageRegistrar messageRegistrar = pluginProvider.resolve(IMessageRegistrar.class);

        messageRegistrar.registerMessageType("CloseBrowserMessage", CloseBrowserMessage.class);
        messageRegistrar.registerMessageType("CloseAllBrowsersMessage", CloseAllBrowsersMessage.class);
        messageRegistrar.registerMessageType("OpenPageMessage", OpenPageMessage.class);
        messageRegistrar.registerMessageType("UpdateUserAgentMessage", UpdateUserAgentMessage.class);
        messageRegistrar.registerMessageType("AppLifecycleChangedMessage", AppLifecycleChangedMessage.class);

        // Any exception, from resolving the service, parsing the URL or opening it, becomes an
        // INVALID_DATA rejection; success answers with an empty response. The registered name
        // differs from the class name OpenExternalBrowserMessage.
        messageRegistrar.registerHandler("OpenExternalPageMessage", OpenExternalBrowserMessage.class, message -> {
            try {
                IWebViewService webViewService = pluginProvider.resolve(IWebViewService.class);

                webViewService.openInExternalBrowser(Uri.parse(message.getUrl()));
            } catch (Exception e) {
                return MapResponse.rejected(MessengerError.INVALID_DATA);
            }

            return MapResponse.resolved(new EmptyResponse());
        });

        // Returns the service's response unchanged, with no exception handling here, unlike the
        // handler above.
        messageRegistrar.registerHandler("DownloadMessage", DownloadMessage.class, message -> {
            IWebViewService webViewService = pluginProvider.resolve(IWebViewService.class);

            return webViewService.downloadAttachment(
                    message.getUrl(),
                    message.getMimeType(),
                    message.getToken());
        });
    }
}
