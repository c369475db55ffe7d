package ch.clx.map.notificationhub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ch.clx.map.app.TestMapApplication;
import ch.clx.map.configuration.IConfigurationProvider;
import ch.clx.map.configuration.IConfigurationRootProvider;
import ch.clx.map.service.PluginLocator;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.nativeloader.NativeUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestMapApplication.class)
public class NotificationHubTest {

    private AppCompatActivity host;
    private INotificationHub hub;
    private final List<String> resolved = new ArrayList<>();

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        hub = PluginLocator.getInstance().resolve(INotificationHub.class);
    }

    private void enqueue(String id, NotificationType type, long time, NotificationAction... actions) {
        List<NotificationActionViewModel> choices = new ArrayList<>();
        for (NotificationAction action : actions) {
            choices.add(new NotificationActionViewModel(action.name(), action));
        }
        hub.enqueue(new NotificationPayload(id, "Title " + id, "Text " + id, type, choices, null, time),
                (action, notificationId) -> resolved.add(notificationId + ":" + action));
    }

    /** The view model of the last view the hub asked for, and that view, shown with it. */
    private <A extends AppCompatActivity> ActivityController<A> show(Class<A> view, String extra) {
        Intent started = shadowOf(host).getNextStartedActivity();
        shadowOf(host).clearNextStartedActivities();
        assertEquals(view.getName(), started.getComponent().getClassName());
        // The dispatchers put the view model under a hidden key, the views read it under "data":
        // with the string stand-in the key differs, so the view gets it as it reads it.
        Intent intent = new Intent(host, view).putExtra("data", started.getSerializableExtra(extra));
        return Robolectric.buildActivity(view, intent).setup();
    }

    private static String text(AppCompatActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theHighestPriorityThenNewestNotificationShowsWithTheCountBehindIt() {
        enqueue("alert", NotificationType.PUSH_ALERT, 3, NotificationAction.NEUTRAL);
        enqueue("payment", NotificationType.PAYMENT_AUTHENTICATION, 1, NotificationAction.POSITIVE, NotificationAction.NEGATIVE);
        enqueue("login", NotificationType.LOGIN_PUSH_TAN, 2, NotificationAction.POSITIVE, NotificationAction.NEGATIVE);
        enqueue("login2", NotificationType.LOGIN_PUSH_TAN, 4, NotificationAction.POSITIVE, NotificationAction.NEGATIVE);

        NotificationViewModel head = (NotificationViewModel) shadowOf(host).peekNextStartedActivity()
                .getSerializableExtra(NativeUtils.nativeLookup(1102));
        assertEquals(3, head.pendingNotifications);
        NotificationActivity activity = show(NotificationActivity.class, NativeUtils.nativeLookup(1102)).get();

        assertEquals("Title login2", text(activity, R.id.notification_title));
        assertEquals("Text login2", text(activity, R.id.notification_text));
        assertEquals("POSITIVE", text(activity, R.id.notification_btn_positive));
        assertEquals(View.GONE, activity.findViewById(R.id.notification_btn_neutral).getVisibility());
        // It offers a choice: no dismiss-all.
        assertEquals(View.GONE, activity.findViewById(R.id.notification_btn_dismiss).getVisibility());
    }

    @Test
    public void aButtonResolvesItsNotificationAndTheNextShowsInTheSameView() {
        enqueue("alert", NotificationType.PUSH_ALERT, 1, NotificationAction.NEUTRAL);
        enqueue("login", NotificationType.LOGIN_PUSH_TAN, 1, NotificationAction.POSITIVE, NotificationAction.NEGATIVE);
        ActivityController<NotificationActivity> controller = show(NotificationActivity.class, NativeUtils.nativeLookup(1102));
        NotificationActivity activity = controller.get();

        activity.findViewById(R.id.notification_btn_negative).performClick();

        assertEquals(List.of("login:NEGATIVE"), resolved);
        assertEquals("Title alert", text(activity, R.id.notification_title));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.notification_btn_neutral).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.notification_btn_positive).getVisibility());
        assertNull(shadowOf(host).getNextStartedActivity());

        activity.findViewById(R.id.notification_btn_neutral).performClick();

        assertEquals(List.of("login:NEGATIVE", "alert:NEUTRAL"), resolved);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dismissAllDropsTheNotificationsWithoutAChoiceAndTellsNoHandler() {
        enqueue("alert", NotificationType.PUSH_ALERT, 2, NotificationAction.NEUTRAL);
        enqueue("settings", NotificationType.PERSONAL_SETTINGS, 3, NotificationAction.POSITIVE, NotificationAction.NEGATIVE);
        enqueue("alert2", NotificationType.PUSH_ALERT, 1);
        NotificationActivity activity = show(NotificationActivity.class, NativeUtils.nativeLookup(1102)).get();
        assertEquals("Title alert", text(activity, R.id.notification_title));

        activity.findViewById(R.id.notification_btn_dismiss).performClick();

        assertEquals("Title settings", text(activity, R.id.notification_title));
        assertEquals(View.GONE, activity.findViewById(R.id.notification_btn_dismiss).getVisibility());
        assertTrue(resolved.isEmpty());
    }

    @Test
    public void aWebViewNotificationMovesOnWithNextAndClosesWhenItIsTheLast() {
        enqueue("web", NotificationType.GENERIC_CONTEXT_WEB_VIEW, 2);
        enqueue("web2", NotificationType.GENERIC_CONTEXT_WEB_VIEW, 1);
        NotificationActivity activity = show(NotificationActivity.class, NativeUtils.nativeLookup(1102)).get();
        Button next = activity.findViewById(R.id.notification_btn_next);
        assertEquals("Next message", next.getText().toString());

        next.performClick();

        assertEquals("Title web2", text(activity, R.id.notification_title));
        assertEquals("Close", next.getText().toString());
        next.performClick();
        assertTrue(activity.isFinishing());
        assertTrue(resolved.isEmpty());
    }

    @Test
    public void theHubModuleKeepsOneConfigurationForAllItsReaders() {
        PluginLocator.getInstance().resolve(IConfigurationProvider.class).set("FTB", "{\"enabled\":true}");

        assertTrue(PluginLocator.getInstance().resolve(IConfigurationRootProvider.class)
                .getRaw().getAsJsonObject("FTB").get("enabled").getAsBoolean());
    }
}
