/*
 * Hosts one SecureBrowser web view full-screen, taking the target URL from the intent's "url"
 * extra. onCreate asks the resolved IWebViewService to build the browser, attaches its web view
 * and then subscribes to close messages. finish unsubscribes and tells the web view it is ending,
 * and onDestroy detaches and destroys the view. Orientation, status bar colour and style, and
 * whether the copy/paste menu appears come from the URL entry matched for the target URL, falling
 * back to the browser configuration's defaults.
 */
package ch.clx.map.browser;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

import ch.clx.map.app.BuildType;
import ch.clx.map.app.IBuildTypeProvider;
import ch.clx.map.browser.message.CloseAllBrowsersMessage;
import ch.clx.map.browser.message.CloseBrowserMessage;
import ch.clx.map.core.ActivityBase;
import ch.clx.map.messaging.MessageListener;
import ch.clx.map.util.ViewUtils;

import app.nativeloader.NativeUtils;

/**
 * Close handling depends on whether this activity is the root of its task: close messages never
 * finish a root browser, and closeBrowser relaunches the app instead.
 */
@SuppressWarnings({"PMD.OnlyOneReturn"})
@SuppressLint("Registered")
public class SecureBrowserActivity extends ActivityBase {

    // Resolved once, at construction, from the inherited provider; its only use here is the
    // copy/paste decision, where DEBUG always allows it.
    private final BuildType buildType = provider.resolve(IBuildTypeProvider.class).getBuildType();

    private IWebViewService webViewService;
    private String targetUrl;

    // Closes only when the message's sender equals the ID of this activity's own web view, so
    // close requests aimed at other browser instances are ignored. It is live from the end of
    // onCreate until finish unregisters it.
    @SuppressWarnings("CheckReturnValue")
    private final MessageListener<CloseBrowserMessage> closeBrowserMessageCallback = new MessageListener<>(
            CloseBrowserMessage.class,
            message -> {
                if (message.sender == this.secureBrowser.getWebView().secureBrowserID) {
                    closeBrowser();
                }
            });

    // Finishes every browser that is not its task's root; the root browser stays open.
    @SuppressWarnings("CheckReturnValue")
    private final MessageListener<CloseAllBrowsersMessage> closeAllBrowsersMessageCallback = new MessageListener<>(
            CloseAllBrowsersMessage.class, message -> {
        if (!isTaskRoot()) {
            this.finish();
        }
    });

    private SecureBrowser secureBrowser;

    private final ISecureBrowserOrientationResolver orientationConfigurationResolver = provider.resolve(ISecureBrowserOrientationResolver.class);

    // Reads the URL from the intent on each call instead of the cached targetUrl, then maps it
    // through the resolver; an entry with rotation "portrait", for example, yields
    // SCREEN_ORIENTATION_USER_PORTRAIT.
    @Override
    protected int getOrientation() {
        return orientationConfigurationResolver.resolveOrientation(getUrl());
    }

    @Override
    public void onBackPressed() {
        // Default back handling applies when this is the task root or the browser disables
        // closing; otherwise the activity just finishes and returns to what lies below it in the
        // task.
        if (isTaskRoot() || !secureBrowser.isCloseEnabled()) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The null checks cover a browser that was never created and a spinner that is not
        // showing.
        if (secureBrowser != null && secureBrowser.activeSpinner != null) {
            secureBrowser.activeSpinner.close();
        }
    }

    @Override
    public void finish() {
        // Both listeners are removed before finishing, so no later close message reaches this
        // activity.
        messageRegistrar.unregisterListener(closeBrowserMessageCallback);
        messageRegistrar.unregisterListener(closeAllBrowsersMessageCallback);

        // secureBrowser is null when onCreate ended early without building a browser.
        if (secureBrowser != null) {
            final SecureWebView webView = secureBrowser.getWebView();

            if (webView != null) {
                webView.onFinish();
            }
        }

        super.finish();
    }

    @Override
    @TargetApi(23)
    public void onActionModeStarted(final ActionMode mode) {
        // Copy/paste is disallowed only in non-DEBUG builds without the configured flag; emptying
        // the menu then leaves the text-selection action mode with no actions.
        if (!this.secureBrowser.getConfiguration().getAllowCopyPaste(this.buildType)) {
            mode.getMenu().clear();
        }
        super.onActionModeStarted(mode);
    }

    @Override
    protected void onDestroy() {
        destroyView();
        super.onDestroy();
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.targetUrl = getUrl();
        this.webViewService = provider.resolve(IWebViewService.class);
        this.secureBrowser = createBrowser(this.webViewService, targetUrl);
        // A null browser, for example from a missing url extra, makes the activity finish before
        // any listener is registered.
        if (this.secureBrowser == null) {
            finish();
            return;
        }
        // The web view's context must be a MutableContextWrapper, or the cast fails. Its base is
        // switched to this activity so the view built by the service runs against the activity
        // that shows it.
        final WebView webView = secureBrowser.getWebView();
        ((MutableContextWrapper) webView.getContext()).setBaseContext(this);
        addContentView(webView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Registered last, because the close callback reads the web view ID from secureBrowser,
        // which must be set by now.
        messageRegistrar.registerListener(closeBrowserMessageCallback);
        messageRegistrar.registerListener(closeAllBrowsersMessageCallback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the page is still loading, the spinner that onPause closed is shown again.
        if (!this.secureBrowser.isPageLoadingFinished()) {
            this.secureBrowser.showSpinnerFragment();
        }
    }

    private String getUrl() {
        return getIntent().getStringExtra("url");
    }

    // The web view is removed and destroyed only while it still has a parent. Any exception, such
    // as when no browser was created, is logged with a looked-up message instead of escaping
    // onDestroy.
    private void destroyView() {
        try {
            WebView webView = secureBrowser.getWebView();
            ViewGroup parentView = (ViewGroup) webView.getParent();
            if (parentView != null) {
                parentView.removeView(webView);
                webView.removeAllViews();
                webView.destroy();
            }
        } catch (Exception e) {
            logger.logError(NativeUtils.nativeLookup(154), e);
        }
    }

    @Nullable
    private SecureBrowser createBrowser(IWebViewService webViewService, String urlString) {
        // A null URL gives no browser, an empty string builds a browser with no start URL, and
        // anything else is parsed as a Uri.
        if (urlString == null) {
            return null;
        }
        if (urlString.isEmpty()) {
            return webViewService.createBrowser();
        }
        Uri url = Uri.parse(urlString);
        return webViewService.createBrowser(url);
    }

    // Applies colour, style and icon mode to the status bar. With the default white foreground
    // (luminance 1.0), isColorLight returns false and the light-status-bar mode is cleared; a
    // black foreground (0.0) sets it.
    private void applyStatusBar(
            @Nullable UrlEntry urlEntry,
            SecureBrowserConfiguration configuration
    ) {
        int color = getBackgroundColor(urlEntry, configuration);
        StatusBarStyle statusBarStyle = getStatusBarStyle(urlEntry, configuration);

        ViewUtils.setStatusBarColor(getWindow(), color);
        ViewUtils.setStatusBarStyle(getWindow(), statusBarStyle);
        SecureWebView webView = secureBrowser.getWebView();

        int foreground = getForegroundColor(urlEntry, configuration);
        boolean isColorItalic = isColorLight(foreground);
        if (isColorItalic) {
            ViewUtils.setLightStatusBar(getWindow(), webView);
        } else {
            ViewUtils.clearLightStatusBar(getWindow(), webView);
        }
    }

    // Looks up the URL entry by the target URL each time the window attaches; a null entry leaves
    // every status bar value to the configuration defaults.
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        UrlEntry urlEntry = webViewService.getTrustedUrlEntry(Uri.parse(targetUrl));
        applyStatusBar(urlEntry, secureBrowser.getConfiguration());
    }

    // Precedence is entry colour, then configuration default, then black. Strings go through
    // Color.parseColor, so "#FF0000" gives opaque red and an unparsable string throws
    // IllegalArgumentException.
    @ColorInt
    public int getBackgroundColor(
            @Nullable UrlEntry urlEntry,
            SecureBrowserConfiguration configuration
    ) {
        if (urlEntry != null && urlEntry.backgroundColor != null) {
            return Color.parseColor(urlEntry.backgroundColor);
        }

        if (configuration.getDefaultBackgroundColor() != null) {
            return Color.parseColor(configuration.getDefaultBackgroundColor());
        }

        return Color.BLACK;
    }

    // Uses the same precedence and parsing as the background colour, ending in white.
    @ColorInt
    public int getForegroundColor(
            @Nullable UrlEntry urlEntry,
            SecureBrowserConfiguration configuration
    ) {
        if (urlEntry != null && urlEntry.foregroundColor != null) {
            return Color.parseColor(urlEntry.foregroundColor);
        }

        if (configuration.getDefaultForegroundColor() != null) {
            return Color.parseColor(configuration.getDefaultForegroundColor());
        }

        return Color.WHITE;
    }

    // Uses the same precedence, ending in StatusBarStyle.SHOWN; strings are converted by
    // StatusBarStyle.getStatusBarStyle.
    public StatusBarStyle getStatusBarStyle(
            @Nullable UrlEntry urlEntry,
            SecureBrowserConfiguration configuration
    ) {
        if (urlEntry != null && urlEntry.statusBarStyle != null) {
            return StatusBarStyle.getStatusBarStyle(urlEntry.statusBarStyle);
        }

        if (configuration.getDefaultStatusBarStyle() != null) {
            return StatusBarStyle.getStatusBarStyle(configuration.getDefaultStatusBarStyle());
        }

        return StatusBarStyle.SHOWN;
    }

    // Returns true when relative luminance is below 0.5: 0x000000 (0.0) gives true and 0xFFFFFF
    // (1.0) gives false.
    public boolean isColorLight(@ColorInt int color) {
        return ColorUtils.calculateLuminance(color) < 0.5;
    }

    // A non-root browser just finishes. A root browser starts the package's launch intent with
    // FLAG_ACTIVITY_CLEAR_TOP, so if that activity already runs in the task, the activities above
    // it are cleared.
    protected void closeBrowser() {
        if (!isTaskRoot()) {
            finish();
        } else {
            Intent intent = getPackageManager()
                    .getLaunchIntentForPackage(getApplicationContext()
                            .getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    public SecureWebView getWebView() {
        return secureBrowser.getWebView();
    }
}
