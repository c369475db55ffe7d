package ch.clx.map.deeplinks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import ch.clx.map.app.TestMapApplication;
import ch.clx.map.core.ActivityBase;
import ch.clx.map.service.IPluginProvider;
import ch.clx.map.service.PluginLocator;
import ch.clx.map.splash_screen.SplashActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * DeeplinkService needs the secure browser, which is not in the build yet: the app's provider
 * answers here with a service that trusts https links of the manifest's host and records what it
 * is handed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMapApplication.class)
public class DeeplinkActivityTest {

    private final List<Uri> handled = new ArrayList<>();
    private final String host = RuntimeEnvironment.getApplication().getString(com.selrinix.rbs.R.string.deeplink_host);

    public static class KillRecordingDeeplinkActivity extends DeeplinkActivity {
        static boolean killed;

        @Override
        public void killProcess() {
            killed = true;
        }
    }

    @Before
    public void setUp() {
        IPluginProvider app = PluginLocator.getInstance();
        IDeeplinkService service = new IDeeplinkService() {
            @Override public void handleDeeplink(Uri uri) { handled.add(uri); }
            @Override public boolean isTrusted(Uri uri) { return uri != null && host.equals(uri.getHost()); }
        };
        PluginLocator.setInstance(new IPluginProvider() {
            @Override
            public <T> T resolve(Class<T> type) {
                return type == IDeeplinkService.class ? type.cast(service) : app.resolve(type);
            }
        });
    }

    @Test
    public void aLinkIsHandedOnOnceWhenTheNextPlatformActivityStarts() {
        Uri link = Uri.parse("https://" + host + "/accounts");
        Intent view = new Intent(Intent.ACTION_VIEW, link);
        assertEquals(DeeplinkActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, 0).activityInfo.name);

        DeeplinkActivity deeplink = Robolectric.buildActivity(DeeplinkActivity.class, view).setup().get();
        deeplink.finish();
        assertTrue(deeplink.isFinishing());
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(handled.isEmpty());

        Robolectric.buildActivity(ActivityBase.class).setup();
        Robolectric.buildActivity(ActivityBase.class).setup();
        assertEquals(List.of(link), handled);
    }

    @Test
    public void anUntrustedLinkEndsTheProcessAndIsNeverHandled() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://elsewhere.test/accounts"));
        KillRecordingDeeplinkActivity deeplink =
                Robolectric.buildActivity(KillRecordingDeeplinkActivity.class, view).setup().get();

        deeplink.finish();
        Robolectric.buildActivity(ActivityBase.class).setup();

        assertTrue(KillRecordingDeeplinkActivity.killed);
        assertTrue(deeplink.isFinishing());
        assertTrue(handled.isEmpty());
    }
}
