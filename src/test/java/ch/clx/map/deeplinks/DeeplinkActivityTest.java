package ch.clx.map.deeplinks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import ch.clx.map.app.TestMapApplication;
import ch.clx.map.browser.SecureBrowserActivity;
import ch.clx.map.core.ActivityBase;

import com.selrinix.rbs.EBankingActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestMapApplication.class)
public class DeeplinkActivityTest {

    private final TestMapApplication app = (TestMapApplication) RuntimeEnvironment.getApplication();
    private final String host = app.getString(com.selrinix.rbs.R.string.deeplink_host);

    public static class KillRecordingDeeplinkActivity extends DeeplinkActivity {
        static boolean killed;

        @Override
        public void killProcess() {
            killed = true;
        }
    }

    @Test
    public void aLinkOpensInTheSecureBrowserOnceTheAppHasStarted() throws InterruptedException {
        Uri link = Uri.parse("https://" + host + "/accounts");
        Intent view = new Intent(Intent.ACTION_VIEW, link);
        assertEquals(DeeplinkActivity.class.getName(), app.getPackageManager()
                .resolveActivity(view, 0).activityInfo.name);

        // The link's screen is the splash: once it is over, the app opens its main screen and
        // closes the splash, which hands the link on.
        DeeplinkActivity deeplink = Robolectric.buildActivity(DeeplinkActivity.class, view).setup().get();
        app.awaitMainActivityRequest();
        assertTrue(deeplink.isFinishing());
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(EBankingActivity.class.getName(), main.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());

        EBankingActivity ebanking = Robolectric.buildActivity(EBankingActivity.class, main).setup().get();
        Intent browser = shadowOf(ebanking).getNextStartedActivity();
        assertEquals(SecureBrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(link.toString(), browser.getStringExtra("url"));

        Robolectric.buildActivity(ActivityBase.class).setup();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anUntrustedLinkEndsTheProcessAndIsNeverHandled() {
        Uri link = Uri.parse("https://elsewhere.test/accounts");
        KillRecordingDeeplinkActivity deeplink = Robolectric.buildActivity(KillRecordingDeeplinkActivity.class,
                new Intent(Intent.ACTION_VIEW, link)).setup().get();

        deeplink.finish();
        Robolectric.buildActivity(ActivityBase.class).setup();

        assertTrue(KillRecordingDeeplinkActivity.killed);
        assertTrue(deeplink.isFinishing());
        // The app's own start may have gone on to its main screen; nothing opens the link.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertEquals(EBankingActivity.class.getName(), started.getComponent().getClassName());
        }
    }
}
