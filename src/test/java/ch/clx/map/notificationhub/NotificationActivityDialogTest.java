package ch.clx.map.notificationhub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ch.clx.map.app.TestMapApplication;
import ch.clx.map.nativedesign.INativeDesignConfigurationProvider;
import ch.clx.map.service.IPluginRegistry;
import ch.clx.map.service.PluginLocator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.nativeloader.NativeUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = NotificationActivityDialogTest.NativeNotificationsApplication.class)
public class NotificationActivityDialogTest {

    /** The app with the notification screen in native design (the shipped design lists no screen). */
    public static class NativeNotificationsApplication extends TestMapApplication {
        @Override
        public void configureRegistrar(IPluginRegistry registrar) {
            super.configureRegistrar(registrar);
            registrar.registerSingle(INativeDesignConfigurationProvider.class, NativeNotifications.class);
        }
    }

    public static class NativeNotifications implements INativeDesignConfigurationProvider {
        @Override public boolean useNativeDesign(String screen) { return screen.equals(NativeUtils.nativeLookup(2077)); }
        @Override public <T> T get(String module, Class<T> clazz) { return null; }
        @Override public <T> T getOrThrow(String module, Class<T> clazz) { throw new IllegalStateException(module); }
        @Override public <T> T getOrThrow(String module, Type type) { throw new IllegalStateException(module); }
    }

    @Test
    public void nativeDesignShowsTheNotificationInTheStyledDialog() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> resolved = new ArrayList<>();
        List<NotificationActionViewModel> choices = new ArrayList<>();
        for (NotificationAction action : List.of(NotificationAction.POSITIVE, NotificationAction.NEGATIVE, NotificationAction.NEUTRAL)) {
            choices.add(new NotificationActionViewModel(action.name(), action));
        }
        PluginLocator.getInstance().resolve(INotificationHub.class).enqueue(
                new NotificationPayload("pay", "Confirm payment", "GBP 20.00", NotificationType.PAYMENT_AUTHENTICATION, choices, null),
                (action, id) -> resolved.add(id + ":" + action));

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(NotificationActivityDialog.class.getName(), started.getComponent().getClassName());
        // The dispatcher's key is hidden, the dialog reads "data" (see NotificationHubTest).
        Intent intent = new Intent(host, NotificationActivityDialog.class)
                .putExtra("data", started.getSerializableExtra(NativeUtils.nativeLookup(208)));
        NotificationActivityDialog dialog = Robolectric.buildActivity(NotificationActivityDialog.class, intent).setup().get();

        assertEquals(View.GONE, dialog.findViewById(R.id.title).getVisibility());
        assertEquals("Confirm payment", ((TextView) dialog.findViewById(R.id.notification_title)).getText().toString());
        // Three buttons show, so they stack; primary buttons take the design's primary colour.
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) dialog.findViewById(R.id.notification_buttons_container)).getOrientation());
        Button positive = dialog.findViewById(R.id.notification_btn_positive);
        Button negative = dialog.findViewById(R.id.notification_btn_negative);
        assertEquals(Color.parseColor("#ffa814"), positive.getCurrentTextColor());
        assertEquals(Color.parseColor("#666666"), negative.getCurrentTextColor());
        assertEquals(View.GONE, dialog.findViewById(R.id.notification_btn_next).getVisibility());

        positive.performClick();

        assertEquals(List.of("pay:POSITIVE"), resolved);
        assertTrue(dialog.isFinishing());
    }
}
