package ch.clx.map.pushtan.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import app.nativeloader.NativeUtils;
import ch.clx.map.app.TestMapApplication;
import ch.clx.map.browser.IWebViewService;
import ch.clx.map.browser.SecureBrowserActivity;
import ch.clx.map.core.ActivityBase;
import ch.clx.map.core.MapPromise;
import ch.clx.map.core.MapResponse;
import ch.clx.map.design.IDesignService;
import ch.clx.map.emcert.IEmCertRenewalService;
import ch.clx.map.messaging.EmptyResponse;
import ch.clx.map.push_tan_authenticator.IPushTANAuthenticator;
import ch.clx.map.push_tan_authenticator.OTPEntryFragment;
import ch.clx.map.service.PluginLocator;
import ch.clx.map.service.PluginLocatorException;
import ch.clx.map.transakt.ISecureChannel;
import ch.clx.map.transakt.TransaktError;
import ch.clx.map.translation.ITranslationProvider;
import com.fensatia.sdk.Otp;
import com.google.common.base.Throwables;
import com.selrinix.rbs.pushtan.CouttsOTPEntryFragment;
import java.lang.reflect.Proxy;
import java.security.NoSuchAlgorithmException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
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
    private static final Otp OTP = new Otp() {
        @Override public boolean isPinEnabled() { return false; }
        @Override public String getValue() { return "123456"; }
        @Override public String getValue(String pin) { return getValue(); }
        @Override public int getTimestepSeconds() { return 30; }
        @Override public int expiresInMillis() { return 30_000; }
    };
    /** The OTP requests of the screens' secure channel, pending until a test settles them. */
    private final List<MapResponse<Otp>> otpRequests = new ArrayList<>();
    private final ISecureChannel channel = (ISecureChannel) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{ISecureChannel.class}, (proxy, method, args) -> {
                MapResponse<Otp> request = new MapResponse<>();
                otpRequests.add(request);
                return request;
            });
    private final List<Object> outcomes = new ArrayList<>();

    /** Shows the app's OTP screen, or the library's one it replaces, over a new activity. */
    private ActivityController<AppCompatActivity> showOtp(boolean coutts) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        ITranslationProvider translations = PluginLocator.getInstance().resolve(ITranslationProvider.class);
        MapPromise<EmptyResponse> promise = coutts
                ? CouttsOTPEntryFragment.showWithPromise(controller.get(), translations, channel,
                        PluginLocator.getInstance().resolve(IDesignService.class))
                : OTPEntryFragment.showWithPromise(controller.get(), translations, channel);
        promise.done(outcomes::add).fail(outcomes::add);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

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

    @Test
    public void otpScreensTheSystemRecreatesCloseAndTheCallerHearsTheServiceIsUnavailable() {
        for (boolean coutts : new boolean[]{true, false}) {
            AppCompatActivity activity = showOtp(coutts).recreate().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(activity.getFragmentManager().findFragmentByTag(NativeUtils.nativeLookup(695)));
            assertNull(activity.getSupportFragmentManager().findFragmentByTag(NativeUtils.nativeLookup(1993)));
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        }
        assertEquals(List.of(TransaktError.OTP_SERVICE_NOT_AVAILABLE, TransaktError.OTP_SERVICE_NOT_AVAILABLE),
                outcomes);
        assertEquals("the copies ask for no code", 2, otpRequests.size());
    }

    @Test
    public void aCodeThatArrivesWhileAnOtpScreenIsPausedStartsNoRefreshTimer() {
        for (boolean coutts : new boolean[]{true, false}) {
            outcomes.clear();
            ActivityController<AppCompatActivity> controller = showOtp(coutts).pause();
            int asked = otpRequests.size();
            otpRequests.get(asked - 1).resolve(OTP);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            assertEquals("no timer asked for the next code", asked, otpRequests.size());
            assertTrue("a code not shown settles nothing", outcomes.isEmpty());
            controller.resume();
            otpRequests.get(asked).resolve(OTP);
            assertEquals("the first code shown settles the caller", 1, outcomes.size());
            controller.pause();
        }
    }
}
