/*
 * Wraps a SecureWebView and wires it to asset serving, file upload, attachment download and a
 * chain of URL handlers. The inner WebViewClient turns WebView callbacks into handler calls. Each
 * navigation is offered to the handlers until one cancels it. Resource requests go first to the
 * asset loader and then to the handlers until one returns a response. Page start, page finish and
 * errors are broadcast to all handlers. lastRequest and currentUrlEntry are updated by these
 * callbacks and packed with the browser into a new SecureBrowserState on every getState call.
 */
package ch.clx.map.browser;

import android.content.MutableContextWrapper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.webkit.WebViewAssetLoader;

import ch.clx.map.app.IActivityProvider;
import ch.clx.map.app.IBuildTypeProvider;
import ch.clx.map.browser.file.AttachmentDownloadListener;
import ch.clx.map.browser.file.FileUploadHandler;
import ch.clx.map.core.IDispatcher;
import ch.clx.map.core.IRequestCodeGenerator;
import ch.clx.map.device_properties.IDeviceProperties;
import ch.clx.map.dialogs.IDialogService;
import ch.clx.map.file.IFileService;
import ch.clx.map.hardening.IHardeningProvider;
import ch.clx.map.hardening.net.SecureWebResourceRequest;
import ch.clx.map.hardening.net.SecureWebResourceResponse;
import ch.clx.map.http.IHttpCookieProvider;
import ch.clx.map.http.IHttpHeaderService;
import ch.clx.map.logging.ILogger;
import ch.clx.map.messaging.IMessageRegistrar;
import ch.clx.map.messaging.IMessenger;
import ch.clx.map.permissions.IPermissionService;
import ch.clx.map.spinner.ActiveSpinner;
import ch.clx.map.translation.ITranslationProvider;

import com.google.gson.GsonBuilder;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.nativeloader.NativeUtils;

public class SecureBrowser implements IHttpCookieProvider {

	public ActiveSpinner activeSpinner;
	private final SecureWebView webView;
	/**
	 * Holds the runtime class name, so log lines from subclasses carry their own name.
	 */
	protected String className = this.getClass().getSimpleName();
	private final IWebViewService webViewService;
	private final ILogger logger;
	private final SecureBrowserConfiguration configuration;
	/**
	 * A fixed reference taken at construction; handlers are asked in this list's order.
	 */
	private final List<IUrlHandler> urlHandlers;
	private final IHardeningProvider hardeningProvider;
	/**
	 * Holds the most recent navigation request. It is set on every shouldOverrideUrlLoading call,
	 * whether or not that navigation was cancelled, and is replaced on page start when it does not
	 * match the page URL.
	 */
	private SecureWebResourceRequest lastRequest;
	private boolean isCloseEnabled;
	/**
	 * Holds the trusted entry for the last finished page; a request error clears it only when the
	 * WebView has no original URL yet.
	 */
	private UrlEntry currentUrlEntry;
	/**
	 * False from page start until page finish.
	 */
	private boolean isPageLoadingFinished;

	protected SecureBrowser(
			final SecureBrowserConfiguration configuration,
			final IWebViewService webViewService,
			final IUrlHandlerProvider urlHandlersProvider,
			final IActivityProvider activityProvider,
			final IMessenger messenger,
			final IMessageRegistrar messageRegistrar,
			final IHardeningProvider hardeningProvider,
			final IDispatcher dispatcher,
			final IDeviceProperties deviceProperties,
			final GsonBuilder gsonBuilder,
			final ILogger logger,
			final IFileService fileService,
			final IPermissionService permissionService,
			final IDialogService dialogService,
			final ITranslationProvider translationProvider,
			final IRequestCodeGenerator requestCodeGenerator,
			final IHttpHeaderService httpHeaderService,
			final IBuildTypeProvider buildTypeProvider) {

		this.configuration = configuration;
		this.webViewService = webViewService;
		this.logger = logger;
		this.urlHandlers = urlHandlersProvider.getUrlHandlers();
		this.hardeningProvider = hardeningProvider;

        // The WebView gets a MutableContextWrapper around the activity rather than the activity
        // itself, so its base context can be swapped without rebuilding the view.
        final MutableContextWrapper contextWrapper = new MutableContextWrapper(activityProvider.getActivity());
		this.webView = new SecureWebView(contextWrapper,
				buildTypeProvider,
				messenger,
				messageRegistrar,
				logger,
				gsonBuilder,
				dispatcher,
				deviceProperties,
				configuration,
				translationProvider,
				httpHeaderService);
        this.webView.getSettings().setJavaScriptEnabled(true);

		// Serves bundled asset files under the configured local domain and path
		WebViewAssetLoader assetLoader = new WebViewAssetLoader.Builder()
				.setDomain(this.configuration.getLocalFilesDomain())
				.addPathHandler(this.configuration.getLocalFilesPath(), new WebViewAssetLoader.AssetsPathHandler(this.webView.getContext()))
				.build();

		// The asset loader is handed to the client so that local asset URLs are answered before
		// any URL handler sees them.
		this.webView.setWebViewClient(new InternalWebViewClient(assetLoader));

		final FileUploadHandler fileUploadHandler = new FileUploadHandler(permissionService, activityProvider, messageRegistrar, logger, requestCodeGenerator, fileService);

		this.webView.setWebChromeClient(new SecureChromeClient(activityProvider, dialogService, this.webViewService, translationProvider, fileUploadHandler, permissionService, logger));
		// With multiple windows enabled, window.open and target=_blank requests go to the chrome
		// client's window creation instead of loading in place.
		this.webView.getSettings().setSupportMultipleWindows(true);
		this.webView.setDownloadListener(new AttachmentDownloadListener(activityProvider, this.webViewService,  hardeningProvider, fileService, permissionService, dialogService, translationProvider, logger));
	}

	/**
	 * Only calls every handler's beforeHandlingUrl with the current state; any spinner work is
	 * left to the handlers.
	 */
	public void showSpinnerFragment() {
		SecureBrowserState state = this.getState();

		for (IUrlHandler hdl : this.urlHandlers) {
			hdl.beforeHandlingUrl(state);
		}
	}

	@Override
	public Set<HttpCookie> getAllCookies(String url) {
		String cookieStr = CookieManager.getInstance().getCookie(url);
		try {
			// HttpCookie equality ignores the case of the name and compares domain and path, which
			// are unset here. Two cookies with the same name therefore collapse into one, and the
			// first is kept.
			return new HashSet<>(parseCookies(cookieStr));
		} catch (IllegalArgumentException e) {
			// log message instead of exception
			logger.logWarning("Invalid cookie format: " + cookieStr);
		}

		// Reached only when HttpCookie rejects a name, so callers must handle null as well as the
		// empty set a null cookie string gives.
		return null;
	}

	private List<HttpCookie> parseCookies(final String cookieString) {
		List<HttpCookie> cookies = new ArrayList<>();
		// A null cookie string yields an empty list.
		if (cookieString != null) {
			String[] splitCookies = cookieString.split(NativeUtils.nativeLookup(1607));

			for (String cookie : splitCookies) {
				// Split only at the first '=' so values containing '=' or empty values stay intact
				String[] parts = cookie.split("=", 2);

				// For example, "a=b=c" gives name a and value b=c, and "flag" gives name flag with
				// an empty value. An invalid name makes the constructor throw
				// IllegalArgumentException, which getAllCookies catches.
				HttpCookie httpCookie = new HttpCookie(parts[0], parts.length > 1 ? parts[1] : "");
				// Both flags are set on every cookie, since the cookie string carries no
				// attributes to read them from.
				httpCookie.setHttpOnly(true);
				httpCookie.setSecure(true);
				cookies.add(httpCookie);
			}
		}
		return cookies;
	}

	public SecureWebView getWebView() {
		return this.webView;
	}

	public SecureBrowserConfiguration getConfiguration() {
		return this.configuration;
	}

	public SecureBrowserState getState() {
		// Builds a new state from the current entry, this browser and the last request on every
		// call.
		return new SecureBrowserState(this.currentUrlEntry, this, this.lastRequest);
	}

	public void setCloseEnabled(final boolean closeEnabled) {
		this.isCloseEnabled = closeEnabled;
	}

	boolean isCloseEnabled() {
		return this.isCloseEnabled;
	}

	public boolean isPageLoadingFinished() {
		return this.isPageLoadingFinished;
	}

	private class InternalWebViewClient extends WebViewClient {

        private final WebViewAssetLoader mAssetLoader;

		InternalWebViewClient(WebViewAssetLoader assetLoader) {
			this.mAssetLoader = assetLoader;
		}

		/**
		 * Asks the handlers in order. The first CANCEL stops the loop and makes this return true,
		 * which tells the WebView not to load the URL itself. For example, with handlers A, B and
		 * C where B cancels, C is never asked.
		 */
		private boolean shouldOverrideUriLoading(SecureWebResourceRequest request) {
			final SecureBrowserState state = getState();

			boolean handled = false;

			for (IUrlHandler handler : SecureBrowser.this.urlHandlers) {
				UrlHandlerResponse response = handler.shouldSendRequest(state, request);

				if (UrlHandlerResponse.CANCEL.equals(response)) {
					handled = true;
					break;
				}
			}

			// Recorded even for cancelled navigations, so onPageStarted can check whether the
			// loading page matches this request.
			SecureBrowser.this.lastRequest = request;

			SecureBrowser.this.logger.logDebug("SecureBrowser - shouldOverrideUriLoading " + request.getUri() + "  " + handled);

			return handled;
		}

		private void onPageStarted(final String url) {
			Uri uri = Uri.parse(url);

			// Loads that never pass through shouldOverrideUrlLoading, such as loadUrl, leave
			// lastRequest null or pointing at another URL. A request built from the page URL is
			// then used so the state always matches the loading page.
			if (SecureBrowser.this.lastRequest == null
					|| !uri.toString().equals(String.valueOf(SecureBrowser.this.lastRequest.getUri()))) {
				SecureBrowser.this.lastRequest = new SecureWebResourceRequest(uri, null, null, true, false);
			}

			final SecureBrowserState state = getState();

			for (final IUrlHandler handler : SecureBrowser.this.urlHandlers) {
				handler.onStartReceivingResponse(state);
			}
		}

		private void onPageFinished(final String uriStr) {
			// The entry is looked up from the finished page's URL before the handlers are told, so
			// they see the new entry.
			SecureBrowser.this.currentUrlEntry = SecureBrowser.this.webViewService.getTrustedUrlEntry(Uri.parse(uriStr));

			final SecureBrowserState state = getState();

			for (final IUrlHandler handler : SecureBrowser.this.urlHandlers) {
				handler.onFinishedReceivingResponse(state);
			}
		}

		private void onSendRequestError(final WebResourceError error) {
			// getOriginalUrl is null when no page is current, so a failed first load forgets the
			// entry while a failure after a page has loaded keeps it.
			if (SecureBrowser.this.webView.getOriginalUrl() == null) {
				SecureBrowser.this.currentUrlEntry = null;
			}

			for (final IUrlHandler handler : SecureBrowser.this.urlHandlers) {
				// Each handler gets a state built right before its own call.
				handler.onSendRequestError(getState(), error);
			}
		}

		/**
		 * WebView calls this on a background thread for every resource request. The asset loader
		 * is tried first, so matching local asset URLs never reach the URL handlers. Otherwise the
		 * first handler response is built and returned, and null lets the WebView fetch the
		 * resource normally.
		 */
		private WebResourceResponse shouldInterceptRequest(WebResourceRequest request) {
            final Uri uri = request.getUrl();

			SecureBrowser.this.logger.logDebug(NativeUtils.nativeLookup(337) + uri);
			SecureBrowser.this.logger.logDebug("SecureBrowser - shouldInterceptRequest - request headers: " + request.getRequestHeaders());

			WebResourceResponse response = this.mAssetLoader.shouldInterceptRequest(request.getUrl());
            if (response != null ) {
                return response;
            }

			for (final IUrlHandler handler : SecureBrowser.this.urlHandlers) {
				SecureWebResourceResponse res = handler.shouldInterceptRequest(getState(), request);

				if (res != null) {
					return res.build();
				}
			}

			return null;
		}

		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
			// Wraps the request so the handlers and lastRequest work with the project's request
			// type.
			SecureWebResourceRequest secureRequest = new SecureWebResourceRequest(request);
			return shouldOverrideUriLoading(secureRequest);
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(final WebView view, final WebResourceRequest request) {
			return shouldInterceptRequest(request);
		}

		@Override
		public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
			onPageStarted(url);
			// Handlers are notified before the flag is cleared.
			isPageLoadingFinished = false;
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			SecureBrowser.this.logger.logError(className + " - SSL error in WebView. URL: " + error.getUrl());

			// There is no super call, so the decision to proceed or cancel is left to the
			// hardening provider through the handler.
			SecureBrowser.this.hardeningProvider.onSSLError(handler);
		}

		@Override
		public void onPageFinished(final WebView view, final String url) {
			onPageFinished(url);
			isPageLoadingFinished = true;
		}

		@Override
		public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
			SecureBrowser.this.logger.logError(className + " - onReceivedError: " + error.getErrorCode() + ": " + error.getDescription());
			onSendRequestError(error);
		}

		@Override
		public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
			final boolean handled = SecureBrowser.this.hardeningProvider.handleAuthRequest(handler, host, realm);

			if (!handled) {
				// Falls back to the default WebViewClient behaviour, which cancels the auth
				// request.
				super.onReceivedHttpAuthRequest(view, handler, host, realm);
			}
		}

		@Override
		public void onSafeBrowsingHit(WebView view, WebResourceRequest request, int threatType, SafeBrowsingResponse callback) {
			SecureBrowser.this.logger.logError(className + " - onSafeBrowsingHit " + request.getUrl().toString());

			// Default handling shows the safe browsing interstitial before the hardening provider
			// is told of the error.
			super.onSafeBrowsingHit(view, request, threatType, callback);

			SecureBrowser.this.hardeningProvider.onError();
		}

		@Override
		public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
			SecureBrowser.this.logger.logError(className + " - onReceivedHttpError - status code - " + errorResponse.getStatusCode() + " reason - " + errorResponse.getReasonPhrase());
			super.onReceivedHttpError(view, request, errorResponse);

			// WebView calls this only for HTTP error statuses, so onHttpResponse sees only error
			// responses, such as a 404 and never a 200.
			for (IUrlHandler handler : SecureBrowser.this.urlHandlers) {
				handler.onHttpResponse(getState(), errorResponse);
			}
		}
	}
}
