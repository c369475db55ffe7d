/*
 * Decides which URIs may be loaded and opens connections only to those, reacting to certificate
 * and authentication problems. isTrusted accepts a few non-network schemes. Unless settings allow
 * unsafe connections, it otherwise accepts only HTTPS hosts that the access-control configuration
 * maps to a valid DomainEntry. HardeningSecureConnection repeats that check before opening a
 * URLConnection and adds Basic credentials from a static per-host map filled by setBasicAuthMap,
 * which handleAuthRequest also reads for WebView challenges. onError and onSSLError choose between
 * logging, a dialog, or a dialog followed by process exit, according to the configured
 * PinningBehavior.
 */
package ch.clx.map.hardening;

import android.net.Uri;
import android.os.Handler;
import android.util.Base64;
import android.util.Pair;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;

import ch.clx.map.configuration.IConfigurationProvider;
import ch.clx.map.core.IDispatcher;
import ch.clx.map.dialogs.IDialogService;
import ch.clx.map.logging.ILogger;
import ch.clx.map.translation.ITranslationProvider;
import ch.clx.map.util.UrlUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import app.nativeloader.NativeUtils;

class HardeningProvider implements IHardeningProvider
{
    /**
     * Static, so credentials merged in through any instance are seen by every instance; keyed by
     * host, with the username first and the password second.
     */
    private static final Map<String, Pair<String, String>> BASIC_AUTH_MAP = new HashMap<>();

    private final ITranslationProvider translationProvider;
    private final IDialogService dialogService;
    private final ILogger logger;
    private final IDispatcher dispatcher;
    private final IHardeningSettings hardeningSettings;

    private final AccessControlConfiguration configuration;

    public HardeningProvider(
            final IConfigurationProvider configurationProvider,
            final ITranslationProvider translationProvider,
            final IDialogService dialogService,
            final ILogger logger,
            final IDispatcher dispatcher,
            final IHardeningSettings hardeningSettings)
    {
        // Read once, under the key returned by NativeUtils.nativeLookup(660); every later pin
        // lookup goes through this object.
        this.configuration = configurationProvider.get(NativeUtils.nativeLookup(660), AccessControlConfiguration.class);
        this.translationProvider = translationProvider;
        this.dialogService = dialogService;
        this.logger = logger;
        this.dispatcher = dispatcher;
        this.hardeningSettings = hardeningSettings;
    }

    @Override
    public void setBasicAuthMap(final Map<String, Pair<String, String>> map)
    {
        // Merges rather than replaces: hosts missing from the new map keep their credentials, and
        // hosts present in both take the new pair.
        BASIC_AUTH_MAP.putAll(map);
    }

    @Override
    public boolean isTrusted(final Uri uri)
    {
        // The fixed schemes below pass before settings are read, e.g. "tel:123" returns true even
        // when unsafe connections are disabled.
        if ("about:blank".equals(uri.toString())) { return true; }

        final String scheme = uri.getScheme();
        if (UrlUtil.UrlScheme.DATA.schemeEquals(scheme)) { return true; }
        if (UrlUtil.UrlScheme.MAIL.schemeEquals(scheme)) { return true; }
        if (UrlUtil.UrlScheme.TEL.schemeEquals(scheme)) { return true; }
        // A CLX-scheme URI without a host falls through and, not being HTTPS, is rejected unless
        // unsafe connections are allowed.
        if (UrlUtil.UrlScheme.CLX.schemeEquals(scheme) && uri.getHost() != null) { return true; }

        // When this is set, every remaining URI is accepted, including plain HTTP.
        if (hardeningSettings.getAllowUnsafeConnections()) { return true; }

        if (UrlUtil.UrlScheme.HTTPS.schemeEquals(scheme))
        {
            // The lower-cased host is used only for logging; the pin lookup reads uri.getHost()
            // unchanged.
            final String host = uri.getHost().toLowerCase(Locale.ROOT);

            if (isPinned(uri))
            {
                logger.logDebug("URL is trusted " + uri.toString());
                return true;
            }
            else
                logger.logDebug("host is not trusted: " + host);
        }
        else
            logger.logDebug("not https " + uri.toString());

        return false;
    }

    private boolean isPinned(final Uri uri)
    {
        // Trusted whenever the configuration returns anything other than the invalid sentinel, so
        // the wildcard entry counts as trusted too.
        return find(uri).isValidEntry();
    }

    @Override
    public SecureConnection getSecureConnection(final Uri uri)
    {
        return new HardeningSecureConnection(uri);
    }

    @Override
    public void onError()
    {
        // No handler is involved here, so SHUTDOWN exits once the dialog completes, and
        // INFORM_USER only shows the dialog.
        switch (hardeningSettings.getPinningBehavior())
        {
            case NO_ACTION:
                logger.logDebug("Certificate error - configuration set to NoAction.");
                break;

            case INFORM_USER:
                dispatcher.invoke(() -> dialogService.notify(
                        translationProvider.get(TranslationConstants.HARDENING_MODULE_NAME, TranslationConstants.ACL_ERROR_TITLE),
                        translationProvider.get(TranslationConstants.HARDENING_MODULE_NAME, TranslationConstants.ACL_ERROR_MESSAGE)));

                break;

            case SHUTDOWN:
                dispatcher.invoke(() -> dialogService.notify(
                        translationProvider.get(TranslationConstants.HARDENING_MODULE_NAME, TranslationConstants.ACL_ERROR_TITLE),
                        translationProvider.get(TranslationConstants.HARDENING_MODULE_NAME, TranslationConstants.ACL_ERROR_MESSAGE)).done(response ->
                {
                    // Runs in the done callback, so the process ends only after the notify result
                    // completes, not when the dialog opens.
                    System.exit(0);
                }));
        }
    }

    @Override
    public void onSSLError(final Handler handler)
    {
        // Any other Handler type is ignored, whatever the pinning behavior.
        if (handler instanceof SslErrorHandler)
        {
            SslErrorHandler sslErrorHandler = (SslErrorHandler)handler;
            switch (hardeningSettings.getPinningBehavior())
            {
                // The handler is left untouched, so neither proceed nor cancel is called on it.
                case NO_ACTION:
                    // ignore
                    break;

                case INFORM_USER:
                    presentError(sslErrorHandler, PinningBehavior.INFORM_USER);
                    break;

                case SHUTDOWN:
                    presentError(sslErrorHandler, PinningBehavior.SHUTDOWN);
                    break;
            }
        }
    }

    /**
     * The behavior is captured as a parameter, so the action taken after the dialog matches the
     * setting read when the error arrived.
     */
    private void presentError(final SslErrorHandler sslErrorHandler, final PinningBehavior behavior)
    {
        dispatcher.invoke(() -> dialogService.notify(
                translationProvider.get(TranslationConstants.HARDENING_MODULE_NAME, TranslationConstants.ACL_ERROR_TITLE),
                translationProvider.get(TranslationConstants.HARDENING_MODULE_NAME, TranslationConstants.ACL_ERROR_MESSAGE)).done(response ->
        {
            // onSSLError passes only INFORM_USER or SHUTDOWN. Both cancel the pending SSL request,
            // and SHUTDOWN then exits the process.
            switch (behavior)
            {
                case NO_ACTION:
                    break;

                case INFORM_USER:
                    sslErrorHandler.cancel();
                    break;

                case SHUTDOWN:
                    sslErrorHandler.cancel();
                    System.exit(0);
                    break;
            }
        }));
    }

    @Override
    public boolean handleAuthRequest(HttpAuthHandler handler, String host, String realm)
    {
        if (!BASIC_AUTH_MAP.isEmpty() && BASIC_AUTH_MAP.containsKey(host)) {
            Pair<String, String> usernamePassword = BASIC_AUTH_MAP.get(host);
            handler.proceed(usernamePassword.first, usernamePassword.second);
            return true;
        } else {
            handler.cancel();
            return false;
        }
    }

    private DomainEntry find(final Uri uri)
    {
        // Passes the raw host, not the lower-cased form built in isTrusted.
        return this.configuration.getDomain(uri.getHost());
    }

    /**
     * Binds one Uri; each open call repeats the trust check, so a change to the unsafe-connection
     * setting applies to the next open.
     */
    private final class HardeningSecureConnection implements SecureConnection
    {
        private final Uri uri;

        HardeningSecureConnection(final Uri uri)
        {
            this.uri = uri;
        }

        @Override
        public Uri getUri()
        {
            return uri;
        }

        @Override
        public URLConnection open() throws IOException
        {
            return openConnection(this.uri);
        }

        private void addBasicAuthIfNeeded(final URLConnection connection)
        {
            // Matches the host as parsed by java.net.URL, and runs before the connection connects,
            // because request properties cannot be set afterwards.
            if (!BASIC_AUTH_MAP.isEmpty() && BASIC_AUTH_MAP.containsKey(connection.getURL().getHost())) {
                Pair<String, String> usernamePassword = BASIC_AUTH_MAP.get(connection.getURL().getHost());
                // The username and password are joined by the separator from
                // NativeUtils.nativeLookup(1118), then UTF-8 bytes are Base64-encoded without line
                // breaks for the Basic header.
                String credentials = usernamePassword.first
                        + NativeUtils.nativeLookup(1118)
                        + usernamePassword.second;
                String encoding = Base64.encodeToString(credentials.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);

                connection.setRequestProperty("Authorization", "Basic " + encoding);
            }
        }

        private URLConnection openConnection(final Uri uri) throws IOException
        {
            // An untrusted URI fails as an SSLHandshakeException, an IOException subtype, so
            // callers see it as an ordinary connection failure.
            if (!HardeningProvider.this.isTrusted(uri))
                throw new SSLHandshakeException("Uri is not trusted.");

            try
            {
                // openConnection does not connect yet, which leaves room to add the auth header.
                final URLConnection connection = new URL(uri.toString()).openConnection();
                addBasicAuthIfNeeded(connection);
                return connection;
            }
            catch (UnsupportedEncodingException | MalformedURLException e)
            {
                // Wrapping gives both exception types one message while keeping the cause.
                throw new IOException("Failed to open connection", e);
            }
        }
    }
}
