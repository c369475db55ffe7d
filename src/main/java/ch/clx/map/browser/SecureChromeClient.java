/*
 * Handles a WebView's browser-level callbacks: audio-capture and geolocation permission prompts,
 * JavaScript alerts, file choosing, fullscreen video and requests to open new windows. Each
 * callback hands its work to an injected service (permissions, dialogs, file upload, or the web
 * view service that opens URLs in a new browser) and answers WebView through the request, callback
 * or message it was given. Fullscreen video keeps state across a pair of calls: onShowCustomView
 * stores the video view, its callback and the requested orientation, and onHideCustomView reads
 * them back to restore the window.
 */
package ch.clx.map.browser;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ch.clx.map.app.IActivityProvider;
import ch.clx.map.browser.file.FileUploadHandler;
import ch.clx.map.dialogs.IDialogService;
import ch.clx.map.logging.ILogger;
import ch.clx.map.permissions.IPermissionService;
import ch.clx.map.translation.ITranslationProvider;

import app.nativeloader.NativeUtils;

/**
 * Custom Chrome client to handle JavaScript-related actions, such as geolocation, permissions, alerts and new windows
 */
final class SecureChromeClient extends WebChromeClient {
    private final IActivityProvider activityProvider;
    private final IDialogService dialogService;
    private final IWebViewService webViewService;
    private final ITranslationProvider translationProvider;
    private final FileUploadHandler fileUploadHandler;
    private final IPermissionService permissionService;
    private final ILogger logger;
    /**
     * View supplied by WebView for fullscreen playback while it is attached to the decor view;
     * null when no video is shown, which onShowCustomView uses to detect a second request.
     */
    private View videoView;
    /**
     * Callback that is told through onCustomViewHidden when the fullscreen view has been removed.
     */
    private CustomViewCallback videoViewCallback;
    /**
     * Decor view flags from before fullscreen; they are saved and restored only below Android 11
     * (API 30).
     */
    private int originalSystemUiVisibility;
    /**
     * Orientation requested before fullscreen, handed back to the activity on hide.
     */
    private int originalOrientation;

    /**
     * Constructor
     * @param activityProvider the activity provider
     * @param dialogService the dialog service
     * @param webViewService the web service
     * @param translationProvider the translation provider
     * @param fileUploadHandler the file upload handler
     * @param permissionService the permission service
     * @param logger the logger
     */
    SecureChromeClient(
            final IActivityProvider activityProvider,
            final IDialogService dialogService,
            final IWebViewService webViewService,
            final ITranslationProvider translationProvider,
            final FileUploadHandler fileUploadHandler,
            final IPermissionService permissionService,
            final ILogger logger) {
        this.activityProvider = activityProvider;
        this.dialogService = dialogService;
        this.webViewService = webViewService;
        this.translationProvider = translationProvider;
        this.fileUploadHandler = fileUploadHandler;
        this.permissionService = permissionService;
        this.logger = logger;
    }

    @Override
    public void onPermissionRequest(
            final PermissionRequest request) {
        // Every requested resource is scanned, and each audio-capture entry starts a runtime
        // request for RECORD_AUDIO.
        final String[] resources = request.getResources();
        for (final String string : resources) {
            if (string.equals(PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
                final String[] permissions = {"android.permission.RECORD_AUDIO"};
                // When the promise resolves with Boolean.TRUE the request is granted with a
                // resource name read from NativeUtils; when it fails, the WebView request is
                // denied.
                permissionService.requestPermissions(permissions)
                        .done(result -> {
                            // Boolean.TRUE.equals also copes with a null result without throwing.
                            if (Boolean.TRUE.equals(result)) {
                                request.grant(new String[]{NativeUtils.getString(615)});
                            }
                        })
                        .fail(error -> request.deny());
            }
        }
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // Returns a 1x1 ARGB_8888 bitmap whose single pixel has zero alpha, so the poster area
        // stays see-through; without an activity it returns null.
        return activityProvider.getActivity() == null ? null : Bitmap.createBitmap(new int[]{0x00000000}, 1, 1, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void onHideCustomView() {
        final Activity activity = activityProvider.getActivity();
        // Without an activity nothing is restored, and videoView and the callback stay set.
        if (activity == null) {
            return;
        }

        final Window window = activity.getWindow();
        final View decor = window.getDecorView();
        ((ViewGroup) decor).removeView(videoView);
        // Clearing videoView lets the next onShowCustomView treat the screen as free.
        videoView = null;

        // From API 30 the insets controller hides the status and navigation bars again with
        // swipe-to-reveal behaviour; saved flags exist only for older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false);
            if (window.getInsetsController() != null) {
                window.getInsetsController().hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                window.getInsetsController().setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else {
            decor.setSystemUiVisibility(originalSystemUiVisibility);
        }

        // Orientation and callback are handled after the view is detached.
        activity.setRequestedOrientation(originalOrientation);
        videoViewCallback.onCustomViewHidden();
        videoViewCallback = null;
    }

    @Override
    public void onShowCustomView(final View view, final CustomViewCallback callback) {
        //If a video is already playing, call onHideCustomView on the chrome client to stop the current video
        if (videoView != null) {
            this.onHideCustomView();
            // After restoring the previous video, this call ends without adding the newly offered
            // view.
            return;
        }

        // With no window to host the video, the request is dropped before any state changes.
        final Activity activity = activityProvider.getActivity();
        if (activity == null) {
            return;
        }

        // The view is stored first so both branches below and a later onHideCustomView use it; the
        // opaque white background covers the page behind it.
        videoView = view;
        videoView.setBackgroundColor(0xFFFFFFFF);

        //Hide status bar and bottom navigation bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The video is added to the decor view at full size, above the activity content.
            final Window window = activity.getWindow();
            ((ViewGroup) window.getDecorView()).addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Letting content draw behind the system bars and then hiding them gives a full-screen
            // video; an edge swipe shows the bars briefly.
            window.setDecorFitsSystemWindows(false);
            if (window.getInsetsController() != null) {
                window.getInsetsController().hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                window.getInsetsController().setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else {
            videoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            // The decor's current flags are saved before being overwritten so onHideCustomView can
            // restore them.
            originalSystemUiVisibility = decor.getSystemUiVisibility();
            decor.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // IMMERSIVE keeps the hidden status and navigation bars from returning on ordinary
            // touches, and the layout flags keep the content size stable.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

        // Callback and orientation are stored last; onHideCustomView needs both.
        videoViewCallback = callback;
        originalOrientation = activity.getRequestedOrientation();
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Alerts are only logged: cancel() answers the script as dismissed, and returning true
        // stops WebView from showing its own dialog.
        logger.logDebug("SecureChromeClient - onJsAlert - url: " + url + ", message: " + message);
        result.cancel();
        return true;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, GeolocationPermissions.Callback callback) {
        // The translated text is a format string that receives the requesting origin; the confirm
        // dialog has an empty title.
        String geolocationMessage = String.format(translationProvider.get(TranslationConstants.HARDENING_MODULE_NAME, TranslationConstants.WEBPAGE_GEOLOCATION_REQUEST), origin);
        // The user's answer serves as both the allow flag and the retain flag, so WebView
        // remembers the decision for that origin instead of prompting again.
        dialogService.confirm("", geolocationMessage)
                .done(response -> callback.invoke(origin, response.success, response.success));
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Returning true tells WebView the chooser is handled here, so FileUploadHandler must
        // eventually call filePathCallback, with null when nothing is chosen.
        fileUploadHandler.onShowFileChooser(filePathCallback, fileChooserParams);
        return true;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // requestFocusNodeHref puts the href of the focused link into the message's data under the
        // key "url"; with no such link the value can be null.
        final Message hrefMsg = view.getHandler().obtainMessage();
        view.requestFocusNodeHref(hrefMsg);
        String newWindowUrl = hrefMsg.getData().getString("url");
        logger.logDebug("SecureChromeClient - onCreateWindow: " + newWindowUrl);
        if (newWindowUrl != null) {
            // A known link opens in the new browser, and no WebView is handed back through
            // resultMsg.
            webViewService.openInNewBrowser(Uri.parse(newWindowUrl));
        } else {
            // Without a URL, a temporary WebView is returned through the WebViewTransport in
            // resultMsg, and its NewWindowClient forwards the URL it is asked to load to the new
            // browser.
            WebViewClient newWindowClient = new NewWindowClient();
            WebView newWebView = new WebView(view.getContext());
            newWebView.setWebViewClient(newWindowClient);
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
        }

        // Returning true tells WebView that this client handled the window request.
        return true;
    }

    /**
     * WebViewClient for the temporary window: each navigation, page start or resource load
     * destroys that WebView and reopens the URL through webViewService.
     */
    private class NewWindowClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
            openInNewWindow(view, request.getUrl());
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            openInNewWindow(view, Uri.parse(url));
        }

        private void openInNewWindow(final WebView view, final Uri urlToOpen) {
            // The temporary view is destroyed before the URL is forwarded, so it is not kept alive
            // alongside the new browser.
            view.destroy();
            SecureChromeClient.this.webViewService.openInNewBrowser(urlToOpen);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            openInNewWindow(view, Uri.parse(url));
        }
    }
}
