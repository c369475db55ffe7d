/*
 * Decides how URLs are opened in web views and builds the browser objects that show them. A URL
 * first goes through getTrustedUrlEntry, which needs both a matching entry in the browser
 * configuration and a passing isTrusted check from the hardening provider. With an entry,
 * openInNewBrowser starts SecureBrowserActivity with the URL as an extra; without one, it hands
 * the URL to an external app through ACTION_VIEW. createBrowser(Uri) builds a SecureBrowser with
 * the shared collaborators, registers it with the cookie service, pushes the entry's basic-auth
 * credentials to the hardening provider, and only then loads the URL. OpenPageMessage messages
 * reach openInNewBrowser through a listener registered in the constructor, and each attachment
 * download is handed to a new AttachmentDownloadListener.
 */
package ch.clx.map.browser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Pair;
import android.webkit.WebView;

import ch.clx.map.app.IActivityProvider;
import ch.clx.map.app.IBuildTypeProvider;
import ch.clx.map.browser.file.AttachmentDownloadListener;
import ch.clx.map.browser.message.OpenPageMessage;
import ch.clx.map.browser.message.UpdateUserAgentMessage;
import ch.clx.map.configuration.IConfigurationProvider;
import ch.clx.map.core.IDispatcher;
import ch.clx.map.core.IRequestCodeGenerator;
import ch.clx.map.core.MapPromise;
import ch.clx.map.device_properties.IDeviceProperties;
import ch.clx.map.dialogs.IDialogService;
import ch.clx.map.file.IFileService;
import ch.clx.map.hardening.IHardeningProvider;
import ch.clx.map.http.IHttpCookieService;
import ch.clx.map.http.IHttpHeaderService;
import ch.clx.map.logging.ILogger;
import ch.clx.map.messaging.EmptyResponse;
import ch.clx.map.messaging.IMessageRegistrar;
import ch.clx.map.messaging.IMessenger;
import ch.clx.map.messaging.MessageListener;
import ch.clx.map.permissions.IPermissionService;
import ch.clx.map.translation.ITranslationProvider;
import ch.clx.map.util.UrlUtil;

import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

import strings.StringTable;

public class WebViewService implements IWebViewService
{
   /**
    * Browser settings read once in the constructor; they supply the URL entries and the
    * web-debugging flag used by every browser this service creates.
    */
   private final SecureBrowserConfiguration configuration;
   private final IHardeningProvider hardeningProvider;
   private final IDeviceProperties deviceProperties;
   private final ClxCookieManager clxCookieManager;
   private final IUrlHandlerProvider urlHandlerProvider;
   private final IFileService fileService;
   private final IPermissionService permissionService;
   private final IDialogService dialogService;
   private final ITranslationProvider translationProvider;
   private final IRequestCodeGenerator requestCodeGenerator;
   private final IHttpHeaderService httpHeaderService;
   private final IHttpCookieService httpCookieService;
   private final IBuildTypeProvider buildTypeProvider;

   private IActivityProvider activityProvider;
   private ILogger logger;
   private IMessenger messenger;
   private IMessageRegistrar messageRegistrar;
   private GsonBuilder builder;
   private IDispatcher dispatcher;

   /**
    * Reads the configuration section, stores the collaborators, subscribes to OpenPageMessage and
    * applies the debugging flag. WebView.setWebContentsDebuggingEnabled is static, so the flag
    * affects every WebView in the process.
    */
   public WebViewService(
           IConfigurationProvider configurationProvider,
           IActivityProvider activityProvider, ILogger logger,
           IMessenger messenger,
           IMessageRegistrar messageRegistrar,
           GsonBuilder builder,
           IDispatcher dispatcher,
           IHardeningProvider hardeningProvider,
           IDeviceProperties deviceProperties,
           ClxCookieManager clxCookieManager,
           IUrlHandlerProvider urlHandlerProvider,
           IFileService fileService,
           IPermissionService permissionService,
           IDialogService dialogService,
           ITranslationProvider translationProvider,
           IRequestCodeGenerator requestCodeGenerator,
           IHttpHeaderService httpHeaderService,
           IHttpCookieService httpCookieService,
           IBuildTypeProvider buildTypeProvider)
   {
      this.configuration = configurationProvider.get(StringTable.get(1787), SecureBrowserConfiguration.class);
      this.activityProvider = activityProvider;
      this.logger = logger;
      this.messenger = messenger;
      this.messageRegistrar = messageRegistrar;
      this.builder = builder;
      this.dispatcher = dispatcher;
      this.hardeningProvider = hardeningProvider;
      this.deviceProperties = deviceProperties;
      this.clxCookieManager = clxCookieManager;
      this.urlHandlerProvider = urlHandlerProvider;
      this.fileService = fileService;
      this.permissionService = permissionService;
      this.dialogService = dialogService;
      this.translationProvider = translationProvider;
      this.requestCodeGenerator = requestCodeGenerator;
      this.httpHeaderService = httpHeaderService;
      this.httpCookieService = httpCookieService;
      this.buildTypeProvider = buildTypeProvider;

      // Each message URL is parsed to a Uri and goes through the same entry check as a direct call
      // to openInNewBrowser.
      this.messageRegistrar.registerListener(new MessageListener<>(OpenPageMessage.class,
              m -> this.openInNewBrowser(Uri.parse(m.getUrl()))));

      WebView.setWebContentsDebuggingEnabled(this.configuration.getAllowWebDebugging());
   }

   @Override
   public void openInNewBrowser(Uri url)
   {
      // about:blank requests are dropped with only a debug log; neither an in-app nor an external
      // browser is opened.
      if (UrlUtil.isAboutBlank(url.toString()))
      {
         logger.logDebug("Suppressing blank url request for the browser " + url);
         return;
      }

      logger.logDebug("Opening URL in new browser " + url);

      // A null entry means either no configured match or a failed hardening check, and both cases
      // go to the external browser below.
      UrlEntry urlEntry = getTrustedUrlEntry(url);

      if(urlEntry != null)
      {
         Activity activity = this.activityProvider.getActivity();
         // Without a current activity nothing is started and nothing is logged.
         if (activity != null)
         {
            final Intent intent = new Intent(activity, SecureBrowserActivity.class);
            // The URL travels as a string extra under the key "url".
            intent.putExtra("url", url.toString());
            activity.startActivity(intent);
         }
      }
      else
      {
         openInExternalBrowser(url);
      }
   }

   @Override
   public void openInExternalBrowser(Uri url)
   {
      // Any exception from starting the view intent, for example when no app handles the URL, is
      // logged instead of thrown.
      Intent browserIntent = new Intent(Intent.ACTION_VIEW);
      browserIntent.setData(url);
      try
      {
         activityProvider.getActivity().startActivity(browserIntent);
      }
      catch (Exception ex)
      {
         this.logger.logError("WebViewService - Failed to open in external browser: ", ex);
      }
   }

   @Override
   public void appendToUserAgent(String appendString)
   {
      // Nothing is changed here directly; the suffix is only sent as an UpdateUserAgentMessage
      // through the messenger.
      messenger.send(new UpdateUserAgentMessage(appendString));
   }

   @Override
   public SecureBrowser createBrowser(Uri url)
   {
      // Returns null without creating a browser when the URL has no entry, so callers must handle
      // a null result.
      final UrlEntry entry = getTrustedUrlEntry(url);
      if(entry != null)
      {
         SecureBrowser browser = createBrowser();
         // Credentials are handed to the hardening provider before loadUrl, so the first request
         // can already find them.
         configureBasicAuth(url, entry);
         browser.getWebView().loadUrl(url.toString());
         return browser;
      }
      return null;
   }

   @Override
   public SecureBrowser createBrowser()
   {
      // Every browser receives this service and the same configuration and collaborators, so all
      // browsers share one configuration.
      SecureBrowser browser = new SecureBrowser(configuration, this, urlHandlerProvider, activityProvider, messenger,
              messageRegistrar,
              hardeningProvider,
              dispatcher,
              deviceProperties,
              builder,
              logger,
              fileService,
              permissionService,
              dialogService,
              translationProvider,
              requestCodeGenerator,
              httpHeaderService,
              buildTypeProvider);
      // Cookie registration happens for every browser, including those built by
      // createBrowser(Uri).
      httpCookieService.register(browser);
      return browser;
   }

   @Override
   public UrlEntry getTrustedUrlEntry(Uri uri)
   {
      // The configuration lookup runs first; a URL with no entry only logs a warning and never
      // reaches the hardening check.
      UrlEntry urlEntry = configuration.getTrustedUrlEntry(uri);

      if (urlEntry == null)
      {
         logger.logWarning("No matching url entry found for " + uri.toString());
         return null;
      }

      if(hardeningProvider.isTrusted(uri))
      {
         return urlEntry;
      }

      logger.logWarning("Url not trusted " + uri.toString());
      // Only a failed hardening check reports an error to the provider; a missing entry does not.
      hardeningProvider.onError();

      return null;
   }

   @Override
   public void configureBasicAuth(Uri url)
   {
      // The entry is resolved again so the credentials always come from configuration; if no entry
      // is found, the auth map is left unchanged.
      final UrlEntry entry = getTrustedUrlEntry(url);
      if (url != null && entry != null)
      {
         configureBasicAuth(url, entry);
      }

   }

   @Override
   public MapPromise<EmptyResponse> downloadAttachment(String url, String mimeType, String authHeader)
   {
      // A new listener is built per call, so its one-download-at-a-time guard covers only that
      // listener. The listener's constructor reads the activity's cache directory, so an activity
      // must be current.
      AttachmentDownloadListener listener = new AttachmentDownloadListener(activityProvider, this, hardeningProvider, fileService, permissionService, dialogService, translationProvider, logger);

      // No user agent is passed on this path.
      return listener.downloadAttachment(url, null, mimeType, authHeader);
   }

   /**
    * Builds a single-entry map from the URL's host to the pair (basicAuthUser, basicAuthPasswd).
    * For a host h, the provider receives {h → (user, passwd)}, and a new map is built on every
    * call.
    */
   private void configureBasicAuth(Uri url, UrlEntry entry)
   {
      if (url != null && entry != null && isAuthDefined(entry))
      {
         Pair<String, String> basicAuth = new Pair<>(entry.basicAuthUser, entry.basicAuthPasswd);
         Map<String, Pair<String, String>> basicAuthMap = new HashMap<>();
         basicAuthMap.put(url.getHost(), basicAuth);
         hardeningProvider.setBasicAuthMap(basicAuthMap);
      }
   }

   private boolean isAuthDefined(UrlEntry entry)
   {
      // Both values must be non-null; an entry with only one of them supplies no credentials,
      // while an empty string still counts as set.
      return entry.basicAuthUser != null && entry.basicAuthPasswd != null;
   }
}
