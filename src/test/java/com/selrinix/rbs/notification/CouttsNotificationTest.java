package com.selrinix.rbs.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ch.clx.map.app.TestMapApplication;
import ch.clx.map.design.IDesignService;
import ch.clx.map.notification.INotificationService;
import ch.clx.map.notification.IRemoteMessageHandlerProvider;
import ch.clx.map.notificationhub.INotificationHub;
import ch.clx.map.notificationhub.NotificationAction;
import ch.clx.map.notificationhub.NotificationActionViewModel;
import ch.clx.map.notificationhub.NotificationActivity;
import ch.clx.map.notificationhub.NotificationPayload;
import ch.clx.map.notificationhub.NotificationType;
import ch.clx.map.service.PluginLocator;

import com.google.firebase.messaging.RemoteMessage;
import com.selrinix.rbs.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.nativeloader.NativeUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestMapApplication.class)
public class CouttsNotificationTest {

    private static <T> T resolve(Class<T> type) {
        return PluginLocator.getInstance().resolve(type);
    }

    @Test
    public void aNotificationShowsInTheCouttsLayoutWithItsChoicesInTheBoldFont() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> resolved = new ArrayList<>();
        resolve(INotificationHub.class).enqueue(new NotificationPayload("login", "Log in?", "From a new device",
                        NotificationType.LOGIN_PUSH_TAN, List.of(
                        new NotificationActionViewModel("Yes", NotificationAction.POSITIVE),
                        new NotificationActionViewModel("No", NotificationAction.NEGATIVE)), null),
                (action, id) -> resolved.add(id + ":" + action));

        // The hub hands the view model on under a hidden key; the view reads it as "data".
        Intent started = shadowOf(host).getNextStartedActivity();
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class, new Intent(host, NotificationActivity.class)
                .putExtra("data", started.getSerializableExtra(NativeUtils.nativeLookup(1102)))).setup().get();

        ViewGroup content = screen.findViewById(android.R.id.content);
        assertEquals(screen.getColor(R.color.coutts_background),
                ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
        assertEquals("Log in?", ((TextView) screen.findViewById(R.id.notification_title)).getText().toString());
        Button yes = screen.findViewById(R.id.notification_btn_positive);
        Button no = screen.findViewById(R.id.notification_btn_negative);
        assertEquals("Yes", yes.getText().toString());
        assertEquals(resolve(IDesignService.class).getBoldFont(), yes.getTypeface());
        assertEquals(resolve(IDesignService.class).getBoldFont(), no.getTypeface());

        yes.performClick();
        assertEquals(List.of("login:POSITIVE"), resolved);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRemoteMessageIsMarkedPendingBeforeTheHandlersSeeIt() {
        List<Boolean> pendingWhenHandled = new ArrayList<>();
        resolve(IRemoteMessageHandlerProvider.class).insert(
                (context, message) -> pendingWhenHandled.add(CouttsNotificationService.hasPendingMessage));
        CouttsNotificationService.hasPendingMessage = false;

        resolve(INotificationService.class).onMessageReceived(RuntimeEnvironment.getApplication(),
                new RemoteMessage.Builder("000000000000@fcm.googleapis.com").addData("uuid", "b7e1").build());

        assertEquals(List.of(true), pendingWhenHandled);
    }
}
