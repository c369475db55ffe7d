package ch.clx.map.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import ch.clx.map.app.TestMapApplication;
import ch.clx.map.browser.message.CloseAllBrowsersMessage;
import ch.clx.map.hardening.IHardeningProvider;
import ch.clx.map.http.IHttpCookieService;
import ch.clx.map.messaging.IMessenger;
import ch.clx.map.service.PluginLocator;
import ch.clx.map.splash_screen.SplashActivity;

import com.selrinix.rbs.EBankingActivity;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.nativeloader.NativeUtils;

/**
 * The secure browser as the app opens it: the e-banking screen shows the configured start page,
 * further browsers open from it. Robolectric's WebView loads nothing, so each test plays the
 * WebView's part: it calls the clients' callbacks and the page's JavaScript interface.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMapApplication.class)
public class SecureBrowserTest {

    static final String START = "https://appassets.androidplatform.net/assets/ebanking/index.html";

    private final TestMapApplication app = (TestMapApplication) RuntimeEnvironment.getApplication();
    private HttpServer server;

    @After
    public void tearDown() {
        TestMapApplication.allowUnsafeConnections = false;
        if (server != null) {
            server.stop(0);
        }
    }

    /** The e-banking screen, opened as the app opens it once started. */
    private EBankingActivity openEBanking() {
        return Robolectric.buildActivity(EBankingActivity.class, new Intent(app, EBankingActivity.class)).setup().get();
    }

    /** Opens the browser that the last started intent asks for, on top of the e-banking screen. */
    private SecureBrowserActivity openStartedBrowser() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SecureBrowserActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SecureBrowserActivity> browser = Robolectric.buildActivity(SecureBrowserActivity.class, intent);
        shadowOf(browser.get()).setIsTaskRoot(false);
        return browser.setup().get();
    }

    /** The page calls the app's JavaScript interface. */
    static void post(SecureWebView view, String json) {
        ((SecureWebView) shadowOf(view).getJavascriptInterface(NativeUtils.getString(1110))).postMessage(json);
        idleMainLooper();
    }

    /** A request as the WebView hands it to its client. */
    static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    private static void loadPage(SecureWebView view, String url) {
        WebViewClient client = shadowOf(view).getWebViewClient();
        client.onPageStarted(view, url, null);
        client.onPageFinished(view, url);
        idleMainLooper();
    }

    /** A server on this machine, listed in the browser configuration beside the bank's pages. */
    private String serve(String path, com.sun.net.httpserver.HttpHandler handler) throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(path, handler);
        server.start();
        TestMapApplication.allowUnsafeConnections = true;
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        PluginLocator.getInstance().resolve(IWebViewService.class).getTrustedUrlEntry(Uri.parse(START)).urlList.add(base);
        return base;
    }

    @Test
    public void theAppOpensTheBankStartPageFromItsAssets() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        app.awaitMainActivityRequest();
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(EBankingActivity.class.getName(), main.getComponent().getClassName());

        EBankingActivity ebanking = Robolectric.buildActivity(EBankingActivity.class, main).setup().get();
        SecureWebView view = ebanking.getWebView();
        assertEquals(START, shadowOf(view).getLastLoadedUrl());
        assertEquals("en", shadowOf(view).getLastAdditionalHttpHeaders().get("Accept-Language"));

        WebResourceResponse page = shadowOf(view).getWebViewClient().shouldInterceptRequest(view, request(START));
        assertEquals("text/html", page.getMimeType());
        String html = new String(page.getData().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("<h1>E-Banking</h1>"));
    }

    @Test
    public void aPageOpensInANewBrowserOnlyWhenListedAndTrusted() {
        SecureWebView view = openEBanking().getWebView();

        post(view, "{\"tag\":\"OpenPageMessage\",\"url\":\"https://example.com/accounts\"}");
        SecureBrowserActivity browser = openStartedBrowser();
        assertEquals("https://example.com/accounts", shadowOf(browser.getWebView()).getLastLoadedUrl());

        post(view, "{\"tag\":\"OpenPageMessage\",\"url\":\"https://elsewhere.example/offer\"}");
        Intent refused = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, refused.getAction());
        assertEquals("https://elsewhere.example/offer", refused.getDataString());
    }

    @Test
    public void navigationRunsThroughTheHandlerChain() {
        SecureWebView view = openEBanking().getWebView();
        loadPage(view, START);
        WebViewClient client = shadowOf(view).getWebViewClient();

        assertFalse(client.shouldOverrideUrlLoading(view, request("https://appassets.androidplatform.net/assets/ebanking/pay.html")));
        assertNull(shadowOf(app).getNextStartedActivity());

        // The start page may not be left: the bank's other pages open in a browser of their own.
        assertTrue(client.shouldOverrideUrlLoading(view, request("https://example.com/accounts")));
        assertEquals("https://example.com/accounts", openStartedBrowser().getIntent().getStringExtra("url"));

        assertTrue(client.shouldOverrideUrlLoading(view, request("tel:0441234567")));
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0441234567", dial.getDataString());

        assertTrue(client.shouldOverrideUrlLoading(view, request("https://elsewhere.example/offer")));
        Intent refused = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, refused.getAction());
        assertEquals("https://elsewhere.example/offer", refused.getDataString());
    }

    @Test
    public void aSpinnerShowsUntilThePageHasLoaded() {
        EBankingActivity ebanking = openEBanking();
        idleMainLooper();
        assertEquals(1, ebanking.getSupportFragmentManager().getFragments().size());

        loadPage(ebanking.getWebView(), START);
        assertTrue(ebanking.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void anUntrustedResourceStopsThePageAndWarns() {
        SecureWebView view = openEBanking().getWebView();
        loadPage(view, START);

        shadowOf(view).getWebViewClient().shouldInterceptRequest(view, request("https://tracker.example/pixel.js"));
        idleMainLooper();
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertEquals("The connection could not be verified and has been stopped.",
                ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aLoadErrorWhileOfflineOffersAReload() {
        SecureWebView view = openEBanking().getWebView();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);

        shadowOf(view).getWebViewClient().onReceivedError(view, request(START), new WebResourceError() {
            @Override public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            @Override public CharSequence getDescription() { return "net::ERR_INTERNET_DISCONNECTED"; }
        });
        idleMainLooper();
        AlertDialog offline = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Reload", offline.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        offline.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleMainLooper();

        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(1, shadowOf(view).getReloadInvocations());
    }

    @Test
    public void pageMessagesReachTheMessengerAndTheRepliesComeBack() {
        SecureWebView view = openEBanking().getWebView();

        post(view, "{\"tag\":\"OpenExternalPageMessage\",\"uniqueMessageId\":\"7\",\"url\":\"https://example.com/help\"}");

        Intent external = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals("https://example.com/help", external.getDataString());
        String reply = shadowOf(view).getLastEvaluatedJavascript();
        assertTrue(reply, reply.startsWith("window.portalApp.sendResponse({") && reply.contains("\"uniqueMessageId\":\"7\""));
    }

    @Test
    public void aUserAgentUpdateReachesTheOpenBrowsersAndTheirPages() {
        SecureWebView view = openEBanking().getWebView();
        String before = view.getSettings().getUserAgentString();
        assertTrue(before, before.contains(" CLX.MAP "));

        PluginLocator.getInstance().resolve(IWebViewService.class).appendToUserAgent(" Bank/2");
        idleMainLooper();

        assertEquals(before + " Bank/2", view.getSettings().getUserAgentString());
        String message = shadowOf(view).getLastEvaluatedJavascript();
        assertTrue(message, message.startsWith("window.portalApp.sendMessage({") && message.contains("\"userAgentString\":\" Bank/2\""));
    }

    @Test
    public void cookiesSetOnAnAppConnectionReachTheBrowsersCookieStore() throws Exception {
        openEBanking();
        // Under the string stand-in only Set-Cookie2 headers are copied (the other name is hidden).
        String base = serve("/login", exchange -> {
            exchange.getResponseHeaders().add("Set-Cookie2", "session=abc");
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });

        HttpURLConnection connection = (HttpURLConnection) PluginLocator.getInstance().resolve(IHardeningProvider.class)
                .getSecureConnection(Uri.parse(base + "login")).open();
        assertEquals(204, connection.getResponseCode());
        idleMainLooper();

        assertEquals(Set.of(new HttpCookie("session", "abc")),
                PluginLocator.getInstance().resolve(IHttpCookieService.class).getAllCookies(base));
    }

    /** The device's download store: keeps what is inserted, under one row. */
    public static class Downloads extends ContentProvider {
        static final Uri ROW = ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, 1);
        static ContentValues inserted;

        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues values) {
            inserted = values;
            return ROW;
        }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void anAttachmentIsDownloadedAfterConfirmationAndOpened() throws Exception {
        Robolectric.setupContentProvider(Downloads.class, MediaStore.AUTHORITY);
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        shadowOf(app.getContentResolver()).registerOutputStream(Downloads.ROW, stored);
        byte[] pdf = "%PDF-1.4 statement".getBytes(StandardCharsets.US_ASCII);
        String base = serve("/statement", exchange -> {
            boolean authorized = "Bearer t".equals(exchange.getRequestHeaders().getFirst("Authorization"));
            exchange.sendResponseHeaders(authorized ? 200 : 401, authorized ? pdf.length : -1);
            exchange.getResponseBody().write(authorized ? pdf : new byte[0]);
            exchange.close();
        });
        SecureWebView view = openEBanking().getWebView();

        post(view, "{\"tag\":\"DownloadMessage\",\"uniqueMessageId\":\"9\",\"url\":\"" + base
                + "statement\",\"mimeType\":\"application/pdf\",\"token\":\"Bearer t\"}");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent viewer = null;
        for (int i = 0; i < 200 && viewer == null; i++) {
            Thread.sleep(10); // the download runs on a worker thread
            idleMainLooper();
            viewer = shadowOf(app).getNextStartedActivity();
        }

        assertNotNull(ShadowToast.getTextOfLatestToast(), viewer);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(Downloads.ROW, viewer.getData());
        assertEquals("application/pdf", viewer.getType());
        assertEquals("application/pdf", Downloads.inserted.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertArrayEquals(pdf, stored.toByteArray());
        String reply = shadowOf(view).getLastEvaluatedJavascript();
        assertTrue(reply, reply.contains("\"uniqueMessageId\":\"9\"") && !reply.contains("code"));
    }

    @Test
    public void anAttachmentFromAnUnlistedHostIsRefused() {
        SecureWebView view = openEBanking().getWebView();

        shadowOf(view).getDownloadListener().onDownloadStart("https://elsewhere.example/statement.pdf", "agent",
                "attachment", "application/pdf", 100);

        assertEquals("The file could not be downloaded.", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void aFileChosenForAPageInputGoesBackToThePage() {
        EBankingActivity ebanking = openEBanking();
        SecureWebView view = ebanking.getWebView();
        Intent picker = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*");
        List<Uri[]> chosen = new ArrayList<>();

        assertTrue(shadowOf(view).getWebChromeClient().onShowFileChooser(view, chosen::add, new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{"*/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return picker; }
        }));
        ShadowActivity.IntentForResult started = shadowOf(ebanking).getNextStartedActivityForResult();
        assertSame(picker, started.intent);
        assertTrue(chosen.isEmpty());

        Uri file = Uri.parse("content://com.example.files/statement.pdf");
        shadowOf(ebanking).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(file));

        assertEquals(1, chosen.size());
        assertArrayEquals(new Uri[]{file}, chosen.get(0));
    }

    @Test
    public void theBackKeyClosesABrowserOnceItsPageOffersClosing() {
        post(openEBanking().getWebView(), "{\"tag\":\"OpenPageMessage\",\"url\":\"https://example.com/a\"}");
        SecureBrowserActivity browser = openStartedBrowser();
        browser.onBackPressed();
        assertFalse(browser.isFinishing());

        loadPage(browser.getWebView(), "https://example.com/a");
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void aPageClosesItsOwnBrowserAndCloseAllKeepsTheMainScreen() {
        EBankingActivity ebanking = openEBanking();
        post(ebanking.getWebView(), "{\"tag\":\"OpenPageMessage\",\"url\":\"https://example.com/a\"}");
        SecureBrowserActivity first = openStartedBrowser();
        post(first.getWebView(), "{\"tag\":\"OpenPageMessage\",\"url\":\"https://example.com/b\"}");
        SecureBrowserActivity second = openStartedBrowser();

        post(second.getWebView(), "{\"tag\":\"CloseBrowserMessage\"}");
        assertTrue(second.isFinishing());
        assertFalse(first.isFinishing());

        PluginLocator.getInstance().resolve(IMessenger.class).send(new CloseAllBrowsersMessage());
        assertTrue(first.isFinishing());
        assertFalse(ebanking.isFinishing());

        // The main screen, root of its task, closes by going back to the app's start.
        post(ebanking.getWebView(), "{\"tag\":\"CloseBrowserMessage\"}");
        assertFalse(ebanking.isFinishing());
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void aFailedDownloadLeavesNoTempFileInTheCache() throws Exception {
        String base = serve("/statement", exchange -> {
            exchange.sendResponseHeaders(401, -1);
            exchange.close();
        });
        SecureWebView view = openEBanking().getWebView();

        post(view, "{\"tag\":\"DownloadMessage\",\"uniqueMessageId\":\"10\",\"url\":\"" + base
                + "statement\",\"mimeType\":\"application/pdf\",\"token\":\"Bearer t\"}");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String reply = "";
        for (int i = 0; i < 200 && !reply.startsWith("window.portalApp.sendResponse("); i++) {
            Thread.sleep(10); // the download runs on a worker thread
            idleMainLooper();
            reply = String.valueOf(shadowOf(view).getLastEvaluatedJavascript());
        }

        assertTrue(reply, reply.contains("\"uniqueMessageId\":\"10\"") && reply.contains("code"));
        assertArrayEquals(new String[0], app.getCacheDir().list((dir, name) -> name.startsWith("temp") && name.endsWith(".cache")));
    }
}
