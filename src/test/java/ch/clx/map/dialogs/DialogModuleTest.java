package ch.clx.map.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import ch.clx.map.app.TestMapApplication;
import ch.clx.map.messaging.IMessenger;
import ch.clx.map.service.PluginLocator;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestMapApplication.class)
public class DialogModuleTest {

    private ActivityController<AppCompatActivity> host;
    private IMessenger messenger;
    private final List<String> replies = new ArrayList<>();

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        messenger = PluginLocator.getInstance().resolve(IMessenger.class);
    }

    private void send(String json) {
        messenger.send(json, this).done(replies::add);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void confirmationMessageIsAnsweredByTheButtonPressed() {
        send("{\"tag\":\"h1515\",\"uniqueMessageId\":\"7\",\"title\":\"Transfer\",\"content\":\"Send it?\"}");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Send it?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertTrue(replies.isEmpty());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertEquals(1, replies.size());
        assertTrue(replies.get(0), replies.get(0).contains("\"success\":false"));
        assertTrue(replies.get(0), replies.get(0).contains("\"uniqueMessageId\":\"7\""));
    }

    @Test
    public void notificationMessageResolvesOnOk() {
        send("{\"tag\":\"NotificationMessage\",\"title\":\"Info\",\"content\":\"Saved\"}");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertTrue(replies.isEmpty());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, replies.size());
    }

    @Test
    public void toastMessageShowsItsTextForItsSeconds() {
        send("{\"tag\":\"ToastMessage\",\"content\":\"Copied\",\"duration\":1}");
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        assertEquals(1, replies.size());
        Toast toast = ShadowToast.getLatestToast();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(shadowOf(toast).isCancelled());
    }

    @Test
    public void aSecondToastReusesTheFirstAndGetsItsFullDuration() {
        send("{\"tag\":\"ToastMessage\",\"content\":\"One\",\"duration\":2}");
        Toast toast = ShadowToast.getLatestToast();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        send("{\"tag\":\"ToastMessage\",\"content\":\"Two\",\"duration\":2}");

        assertSame(toast, ShadowToast.getLatestToast());
        assertEquals("Two", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(shadowOf(toast).isCancelled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(toast).isCancelled());
    }

    @Test
    public void dialogsWithoutAnActivityAnswerAnError() {
        host.pause().stop().destroy();
        send("{\"tag\":\"NotificationMessage\",\"title\":\"Info\",\"content\":\"Saved\"}");
        assertEquals(1, replies.size());
        assertTrue(replies.get(0), replies.get(0).contains("NoActivityAvailable"));
    }

    @Test
    public void aToastWithoutADurationStaysUpForThePlatformShortLength() {
        send("{\"tag\":\"ToastMessage\",\"content\":\"Saved\"}");
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, toast.getDuration());
        assertFalse(shadowOf(toast).isCancelled());
    }

    @Test
    public void aStyledToastShowsInTheDesignColours() {
        send("{\"tag\":\"ToastMessage\",\"content\":\"Saved\",\"duration\":2,\"styled\":true}");
        Toast toast = ShadowToast.getLatestToast();
        TextView text = toast.getView().findViewById(android.R.id.message);
        assertEquals("Saved", text.getText().toString());
        assertEquals(Color.WHITE, text.getCurrentTextColor());
        assertEquals(Color.parseColor("#595959"), ((ColorDrawable) toast.getView().getBackground()).getColor());
    }
}
