package ch.clx.map.pushtan.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import ch.clx.map.app.TestMapApplication;
import ch.clx.map.browser.IWebViewService;
import ch.clx.map.browser.SecureBrowserActivity;
import ch.clx.map.core.ActivityBase;
import ch.clx.map.emcert.IEmCertRenewalService;
import ch.clx.map.push_tan_authenticator.IPushTANAuthenticator;
import ch.clx.map.service.PluginLocator;
import ch.clx.map.service.PluginLocatorException;
import com.google.common.base.Throwables;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The push-TAN jobs as the app joins them (PushTANNotificationModule with the push-TAN
 * authenticator and the Transakt SDK module). The secure channel starts the SDK, which stops at
 * its keystore (see TransaktSDKTest), so what needs the channel stops there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMapApplication.class)
public class PushTANTest {
    private static final String RENEWAL = "https://example.com/emcert";

    @Test
    public void aFailedCertificateRenewalPageOffersAReload() {
        // EmCertRenewalService opens the renewal page in a new browser (its own services need the
        // KeyGenerator, see the README); the push-TAN URL handler watches that page.
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(ActivityBase.class).setup();
        PluginLocator.getInstance().resolve(IWebViewService.class).openInNewBrowser(Uri.parse(RENEWAL));
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<SecureBrowserActivity> controller = Robolectric.buildActivity(SecureBrowserActivity.class, intent);
        shadowOf(controller.get()).setIsTaskRoot(false);
        WebView view = controller.setup().get().getWebView();
        WebViewClient client = shadowOf(view).getWebViewClient();
        client.onPageStarted(view, RENEWAL, null);
        client.onReceivedHttpError(view, null, new WebResourceResponse("text/html", "utf-8", 503, "Unavailable", Map.of(), null));
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("The certificate could not be updated. Reload the page",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Reload", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(view).getReloadInvocations());
    }

    @Test
    public void theAuthChannelStopsAtTheSdkAndTheEmCertServicesAtTheKeyGenerator() {
        // An auth that reaches the app's auth listener is shown and answered by the auth channel,
        // which takes the secure channel first (the SDK's start stops there, see TransaktSDKTest);
        // the em-cert messages and renewal run through services built on KeyGenerator, whose key
        // algorithm is a hidden string.
        Map<Class<?>, Class<?>> stops = Map.of(IAuthNotificationChannel.class, SQLiteException.class,
                IEmCertRenewalService.class, NoSuchAlgorithmException.class, IPushTANAuthenticator.class, NoSuchAlgorithmException.class);
        stops.forEach((type, stop) -> {
            Throwable cause = Throwables.getRootCause(assertThrows(PluginLocatorException.class, () -> PluginLocator.getInstance().resolve(type)));
            assertTrue(type + ": " + cause, stop.isInstance(cause));
        });
    }
}
