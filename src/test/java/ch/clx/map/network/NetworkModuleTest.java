package ch.clx.map.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import ch.clx.map.app.TestMapApplication;
import ch.clx.map.messaging.IMessenger;
import ch.clx.map.service.PluginLocator;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestMapApplication.class)
public class NetworkModuleTest {

    private final List<String> replies = new ArrayList<>();

    private void send(String json) {
        PluginLocator.getInstance().resolve(IMessenger.class).send(json, this).done(replies::add);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void checkNetworkMessageAnswersTheConnectivityState() {
        send("{\"tag\":\"CheckNetworkMessage\"}");
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        send("{\"tag\":\"CheckNetworkMessage\"}");

        assertEquals(2, replies.size());
        assertTrue(replies.get(0), replies.get(0).contains("\"isOnline\":true"));
        assertTrue(replies.get(1), replies.get(1).contains("\"isOnline\":false"));
    }

    @Test
    public void offlinePageIsShownAndItsDismissLeavesTheNotificationToItsButton() {
        Robolectric.buildActivity(AppCompatActivity.class).setup();
        send("{\"tag\":\"DisplayOfflinePageMessage\"}");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("You are offline."));

        send("{\"tag\":\"DismissOfflinePageMessage\"}");
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void streamsOpenOnlyForTrustedUrls() {
        INetworkService network = PluginLocator.getInstance().resolve(INetworkService.class);
        assertThrows(SSLHandshakeException.class, () -> network.doGetOpenStream("https://unlisted.invalid/x"));
    }
}
