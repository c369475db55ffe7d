package ch.clx.map.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import ch.clx.map.app.TestMapApplication;
import ch.clx.map.messaging.IMessageRegistrar;
import ch.clx.map.messaging.IMessenger;
import ch.clx.map.messaging.MessageListener;
import ch.clx.map.notification.message.DeviceTokenMessage;
import ch.clx.map.notification.message.NotificationIdMessage;
import ch.clx.map.service.PluginLocator;
import ch.clx.map.splash_screen.SplashActivity;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import app.nativeloader.NativeUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestMapApplication.class)
public class NotificationModuleTest {

    private Application app;
    private IMessenger messenger;
    private final List<String> replies = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        messenger = PluginLocator.getInstance().resolve(IMessenger.class);
    }

    private <T> T resolve(Class<T> type) {
        return PluginLocator.getInstance().resolve(type);
    }

    /** Sends a web view message and waits for its reply (the token request runs on Firebase's threads). */
    private String send(String json) throws InterruptedException {
        replies.clear();
        messenger.send(json, this).done(replies::add);
        for (int i = 0; i < 100 && replies.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (replies.isEmpty()) Thread.sleep(50);
        }
        assertEquals(1, replies.size());
        return replies.get(0);
    }

    /** As Google Play services delivers a message: to the FCM receiver, which starts the messaging service. */
    private Intent receive(Map<String, String> extras) throws InterruptedException {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        extras.forEach(message::putExtra);
        app.sendBroadcast(message);
        Intent start = null;
        for (int i = 0; i < 100 && (start = shadowOf(app).getNextStartedService()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("the messaging service was not started", start);
        return start;
    }

    @Test
    public void aRemoteMessageWithDataReachesTheHandlersInTheirOrder() throws Exception {
        IRemoteMessageHandlerProvider handlers = resolve(IRemoteMessageHandlerProvider.class);
        BlockingQueue<RemoteMessage> received = new LinkedBlockingQueue<>();
        handlers.insert((context, message) -> received.add(message));
        // The module's logging handler comes first; it made the default channel.
        assertTrue(handlers.getRemoteMessageHandlers().get(0) instanceof LoggingRemoteMessageHandler);
        assertNotNull(app.getSystemService(NotificationManager.class)
                .getNotificationChannel(app.getString(R.string.default_notification_channel_id)));

        Intent empty = receive(Map.of("from", "000000000000", "google.message_id", "0:1"));
        ServiceController<ClxMessagingService> service =
                Robolectric.buildService(ClxMessagingService.class, empty).create().startCommand(0, 1);
        Intent data = receive(Map.of("from", "000000000000", "google.message_id", "0:2", "uuid", "b7e1"));
        service.withIntent(data).startCommand(0, 2);

        // Handled one after the other: the message without data reached no handler.
        RemoteMessage message = received.poll(5, TimeUnit.SECONDS);
        assertNotNull(message);
        assertEquals(Map.of("uuid", "b7e1"), message.getData());
        assertEquals("0:2", message.getMessageId());
        assertNull(received.poll(200, TimeUnit.MILLISECONDS));
    }

    @Test
    public void aNotificationOpensTheAppAndGoesWhenAnActivityResumes() {
        INotificationService service = resolve(INotificationService.class);
        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));

        service.createNotificationChannel("alerts", NotificationManager.IMPORTANCE_HIGH);
        service.notify("payment", 7, service.createNotificationBuilder("alerts").setContentTitle("Payment received"));

        Notification notification = notifications.getNotification("payment", 7);
        assertEquals("alerts", notification.getChannelId());
        assertEquals(R.drawable.ic_stat_ic_notification, notification.getSmallIcon().getResId());
        assertEquals("Payment received", notification.extras.getString(Notification.EXTRA_TITLE));
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());

        Robolectric.buildActivity(AppCompatActivity.class).setup();
        assertEquals(0, notifications.size());
    }

    @Test
    public void anActivityOpenedFromAPushMessageBroadcastsTheNotificationId() {
        List<Integer> ids = new ArrayList<>();
        resolve(IMessageRegistrar.class).registerListener(
                new MessageListener<>(NotificationIdMessage.class, m -> ids.add(m.getNotificationId())));
        Intent plain = new Intent(Intent.ACTION_MAIN).putExtra(NativeUtils.nativeLookup(388), 3);
        Intent fromPush = new Intent(plain)
                .putExtra(NotificationModule.EXTRA_PUSH_MESSAGE_BUNDLE, new Bundle());

        Robolectric.buildActivity(AppCompatActivity.class, plain).setup();
        Robolectric.buildActivity(AppCompatActivity.class, fromPush).setup();

        assertEquals(List.of(3), ids);
    }

    @Test
    public void theDeviceTokenRequestFailsAsRegistrationFailedWithoutFcmServersAndANewTokenIsBroadcast() throws Exception {
        String reply = send("{\"tag\":\"GetDeviceTokenMessage\",\"uniqueMessageId\":\"5\"}");
        assertTrue(reply, reply.contains("RegistrationFailed"));
        assertTrue(reply, reply.contains("\"uniqueMessageId\":\"5\""));

        List<String> tokens = new ArrayList<>();
        resolve(IMessageRegistrar.class).registerListener(
                new MessageListener<>(DeviceTokenMessage.class, m -> tokens.add(m.deviceToken)));
        Robolectric.buildService(ClxMessagingService.class).create().get().onNewToken("fcm-token-1");
        assertEquals(List.of("fcm-token-1"), tokens);
    }

    @Test
    public void theAuthorizationStateFollowsTheSettingAndAPermissionRequestOpensTheSettings() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        assertTrue(send("{\"tag\":\"NotificationAuthorizationStateMessage\"}").contains("\"state\":\"Authorized\""));
        assertFalse(send("{\"tag\":\"RequestNotificationPermissionMessage\"}").contains("code"));
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        assertTrue(send("{\"tag\":\"NotificationAuthorizationStateMessage\"}").contains("\"state\":\"Denied\""));

        messenger.send("{\"tag\":\"RequestNotificationPermissionMessage\"}", this).done(replies::add);
        replies.clear();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(replies.isEmpty());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent settings = shadowOf(host).getNextStartedActivity();
        assertEquals(NativeUtils.nativeLookup(1800), settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
        assertEquals(1, replies.size());
        assertTrue(replies.get(0), replies.get(0).contains("PermissionDenied"));
    }

    @Test
    public void eachNotificationStillOpensTheAppAfterAnotherWasTapped() throws Exception {
        INotificationService service = resolve(INotificationService.class);
        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
        service.createNotificationChannel("alerts", NotificationManager.IMPORTANCE_HIGH);
        service.notify("first", 1, service.createNotificationBuilder("alerts").setContentTitle("First"));
        service.notify("second", 2, service.createNotificationBuilder("alerts").setContentTitle("Second"));
        shadowOf(app).clearNextStartedActivities();

        notifications.getNotification("first", 1).contentIntent.send();
        notifications.getNotification("second", 2).contentIntent.send();

        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
