package ch.clx.map.pushtan.notification;

import static ch.clx.map.pin.PinEntryTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static com.fensatia.sdk.TransaktSDKTest.await;
import static com.fensatia.sdk.TransaktSDKTest.message;
import static com.fensatia.sdk.TransaktSDKTest.save;
import static com.fensatia.sdk.TransaktSDKTest.store;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DialogFragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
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
import ch.clx.map.core.IMapError;
import ch.clx.map.core.MapPromise;
import ch.clx.map.messaging.IMessenger;
import ch.clx.map.notification.ClxMessagingService;
import ch.clx.map.notification.message.NotificationIdMessage;
import ch.clx.map.notificationhub.NotificationViewModel;
import ch.clx.map.push_tan_authenticator.IPushTANAuthenticator;
import ch.clx.map.service.IPluginProvider;
import ch.clx.map.service.PluginLocator;
import ch.clx.map.service.PluginLocatorException;
import ch.clx.map.service_authentication.IServiceAuthentication;
import ch.clx.map.service_authentication.IServiceAuthenticationData;
import ch.clx.map.transakt.ISecureChannel;
import ch.clx.map.transakt.TransaktEmCertId;
import ch.clx.map.transakt.TransaktError;

import com.fensatia.sdk.Auth;
import com.fensatia.sdk.ConnectionContext;
import com.fensatia.sdk.TransaktSDK;
import com.fensatia.sdk.internal.ActionProvider;
import com.fensatia.sdk.internal.ButtonSpec;
import com.fensatia.sdk.internal.CallToActionSpec;
import com.fensatia.sdk.internal.CallToActionType;
import com.fensatia.sdk.internal.EntryProtos;
import com.fensatia.sdk.internal.InitiateCallToActionCallback;
import com.fensatia.sdk.internal.NotificationProtos;
import com.fensatia.sdk.internal.SdkCore;
import com.fensatia.sdk.internal.OtpState;
import com.fensatia.sdk.listener.ConnectionListener;
import com.fensatia.sdk.push.config.PushConfig;
import com.google.common.base.Throwables;
import com.google.firebase.messaging.RemoteMessage;
import com.selrinix.rbs.R;

import java.nio.ByteBuffer;
import java.security.NoSuchAlgorithmException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.nativeloader.NativeUtils;

/**
 * The push-TAN jobs as the app joins them (PushTANNotificationModule with the push-TAN
 * authenticator and the Transakt SDK module), without the SDK's gateway: what the gateway would
 * provision (signup: the service record, the OTP seed, the em-certificate id; forward sync: user
 * notifications) is put into the SDK's store first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMapApplication.class)
public class PushTANTest {
    /** The service id of the settings (TransaktConfiguration). */
    private static final String SERVICE = "rbs";
    private static final String RENEWAL = "https://example.com/emcert";

    private Application app;
    private IPluginProvider provider;
    private ISecureChannel channel;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        provider = PluginLocator.getInstance();
        channel = provider.resolve(ISecureChannel.class);
    }

    @Test
    public void theSdkStartsWithTheAppAndConnectsWhileAnActivityShows() {
        // The start's commit action made the secure channel, which initialised the SDK.
        TransaktSDK sdk = TransaktSDK.get();
        List<ConnectionContext.Event> events = new ArrayList<>();
        sdk.addListener(new ConnectionListener() {
            @Override
            public void onConnected(ConnectionContext context) {
                events.add(null);
            }

            @Override
            public void onDisconnected(ConnectionContext context) {
                events.add(context.getEvent());
            }
        });

        ActivityController<ActivityBase> activity = Robolectric.buildActivity(ActivityBase.class).setup();
        // No gateway: the connection fails and the listeners are told.
        await(() -> events.contains(ConnectionContext.Event.SERVER_TIMEOUT));
        assertTrue(!sdk.isConnected());
        activity.pause().stop().destroy();
        await(() -> events.contains(ConnectionContext.Event.DISCONNECT_CALLED));
        assertTrue(!events.contains(null));
    }

    @Test
    public void theFcmTokenGoesIntoThePushConfigAndOtherProvidersDoNot() {
        IServiceAuthentication authentication = provider.resolve(IServiceAuthentication.class);
        authentication.setAuthenticationData(data("FCM", "fcm-token-1"));
        PushConfig config = TransaktSDK.get().getPushConfigService().getPushConfig();
        assertEquals("fcm-token-1", config.getToken());
        assertEquals(app.getString(R.string.gcm_defaultSenderId), config.getSenderId());

        authentication.setAuthenticationData(new TransaktEmCertId("emcert-1"));
        assertEquals("fcm-token-1", TransaktSDK.get().getPushConfigService().getPushConfig().getToken());
    }

    @Test
    public void aPushAuthIsHandedToTheSdkAndAnnouncedByANotification() throws Exception {
        Robolectric.buildActivity(ActivityBase.class).setup();
        RemoteMessage message = new RemoteMessage.Builder("rbs@fcm")
                .addData("uuid", SERVICE).addData("encrypted_payload", "a.b.c.d.e").build();
        Robolectric.buildService(ClxMessagingService.class).create().get().onMessageReceived(message);

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        await(() -> shadowOf(manager).getNotification(null, 57007) != null);
        Notification notification = shadowOf(manager).getNotification(null, 57007);
        assertEquals(app.getString(R.string.pushtan_notification_channel_id), notification.getChannelId());
        assertEquals("Confirmation needed", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(R.layout.coutts_pushtan_notification_layout, notification.contentView.getLayoutId());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SERVICE, open.getBundleExtra("ch.clx.map.notification.EXTRA_PUSH_MESSAGE_BUNDLE").getString("uuid"));
    }

    @Test
    public void anAuthAnswerNeedsAButtonAndGoesToTheGateway() throws Exception {
        register();
        CallToActionType auth = auth();
        // An auth is answered once its service's call-to-action flow has delivered it (the app's
        // own auth listener, which it reaches, cannot be built under the string stand-in).
        SdkCore.current.listeners.authListeners.registered.clear();
        SdkCore.current.serviceFor(SERVICE).getCallsToAction().handle(new InitiateCallToActionCallback.Initiate(auth));
        assertEquals(TransaktError.CANCELLED_BY_USER, rejection(channel.sendAuthAnswer(auth)));

        auth.getButtons().get(0).select();
        // The answer is sent through the gateway connection, which is not here.
        assertEquals(TransaktError.AUTH_INVALID, rejection(channel.sendAuthAnswer(auth)));
    }

    @Test
    public void theCouttsOtpScreenShowsTheCodeAndRefreshesIt() throws Exception {
        register();
        // RFC 4226 test key, HOTP from counter 0, the first 6 of its 8 digits.
        store().getServiceCache().put(SERVICE, "otp", new OtpState.Record(0,
                "12345678901234567890".getBytes(), 0, 6, 0, false).encode());
        ActivityBase activity = Robolectric.buildActivity(ActivityBase.class).setup().get();

        List<String> replies = new ArrayList<>();
        provider.resolve(IMessenger.class).send("{\"tag\":\"PushTANGenerateOTPMessage\",\"uniqueMessageId\":\"1\"}", this)
                .done(replies::add);
        await(() -> !replies.isEmpty());
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(NativeUtils.nativeLookup(695));
        View view = dialog.getView();
        assertNotNull(view.findViewById(R.id.pushtan_otp_title));
        assertEquals("Your one-time code", text(view, R.id.pushtan_otp_title));
        assertEquals("847552", text(view, R.id.pushtan_otp_code));

        // The code's time is up (no expiry given: one minute): the next code shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        await(() -> "942870".equals(text(view, R.id.pushtan_otp_code)));
        view.findViewById(R.id.pushtan_otp_ok_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getFragmentManager().findFragmentByTag(NativeUtils.nativeLookup(695)));
    }

    @Test
    public void theEmCertIdIsReadAndTheTrustTokenNeedsTheGateway() throws Exception {
        register();
        store().getCertificates().put(SERVICE, "emcert_id", "emcert-7".getBytes());
        assertEquals("emcert-7", channel.getEmCertId());
        assertTrue(channel.isRegistered());
        assertEquals(TransaktError.TOKEN_NOT_AVAILABLE, rejection(channel.getAuthToken()));
    }

    @Test
    public void userNotificationsOfTheSdkGoToTheNotificationHub() throws Exception {
        register();
        save(SERVICE, EntryProtos.EntryModel.USER_NOTIFICATION, message(1, 1000L,
                new NotificationProtos.Notification("Statement ready", "Your statement is ready",
                        Collections.singletonList(new NotificationProtos.NameValue("url", "https://example.com/s")),
                        6000L).toByteArray()));
        ActivityBase host = Robolectric.buildActivity(ActivityBase.class).setup().get();

        // Opening the app from a user notification's system notification syncs them.
        provider.resolve(IMessenger.class).send(new NotificationIdMessage(912113));
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent shown = shadowOf(host).getNextStartedActivity();
        NotificationViewModel model = (NotificationViewModel) (shown.hasExtra(NativeUtils.nativeLookup(1102))
                ? shown.getSerializableExtra(NativeUtils.nativeLookup(1102))
                : shown.getSerializableExtra(NativeUtils.nativeLookup(208)));
        assertEquals("Statement ready", model.title);
        assertEquals("Your statement is ready", model.text);
    }

    @Test
    public void aFailedCertificateRenewalPageOffersAReload() {
        // EmCertRenewalService opens the renewal page in a new browser (its own services need the
        // KeyGenerator, see the README); the push-TAN URL handler watches that page.
        Robolectric.buildActivity(ActivityBase.class).setup();
        provider.resolve(IWebViewService.class).openInNewBrowser(Uri.parse(RENEWAL));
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
    public void theAuthChannelAndTheEmCertServicesStopAtTheKeyGenerator() {
        // An auth that reaches the app's auth listener is shown and answered by the auth channel;
        // the em-cert messages and renewal run through the renewal service. Both are built on
        // KeyGenerator, whose key algorithm is a hidden string.
        for (Class<?> type : List.of(IAuthNotificationChannel.class, IEmCertRenewalService.class, IPushTANAuthenticator.class)) {
            PluginLocatorException stop = assertThrows(PluginLocatorException.class, () -> provider.resolve(type));
            Throwable cause = Throwables.getRootCause(stop);
            assertTrue(type + ": " + cause, cause instanceof NoSuchAlgorithmException);
        }
    }

    private CallToActionType auth() {
        CallToActionSpec spec = new CallToActionSpec();
        spec.id = "auth-1";
        spec.key = "";
        spec.categoryName = "STANDARD";
        spec.content.title = "Payment";
        ButtonSpec accept = new ButtonSpec();
        accept.label = "Accept";
        accept.role = "positive";
        spec.content.buttons = new ButtonSpec[] {accept};
        ActionProvider actions = key -> {
            ActionProvider.Action action = new ActionProvider.Action();
            action.service.id = SERVICE;
            action.valid = true;
            return action;
        };
        return new CallToActionType(spec, actions, "key-1");
    }

    private static IServiceAuthenticationData data(String provider, String value) {
        return new IServiceAuthenticationData() {
            @Override
            public Object getData() {
                return value;
            }

            @Override
            public String getStringRepresentation() {
                return value;
            }

            @Override
            public String getServiceProvider() {
                return provider;
            }
        };
    }

    /** The service record signup stores. */
    private static void register() throws Exception {
        store().getServiceCache().put(SERVICE, "info",
                new JSONObject().put("name", "Bank").put("version", "1.2").toString().getBytes());
    }

    private static IMapError rejection(MapPromise<?> promise) {
        List<IMapError> errors = new ArrayList<>();
        promise.fail(errors::add);
        await(() -> !errors.isEmpty());
        return errors.get(0);
    }

}
