package ch.clx.map.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ch.clx.map.configuration.IConfigurationProvider;
import ch.clx.map.messaging.IMessenger;
import ch.clx.map.service.PluginLocator;
import ch.clx.map.splash_screen.SplashActivity;

import com.selrinix.rbs.EBankingActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestMapApplication.class)
public class MapBaseTest {

    @Test
    public void startCommitsPluginsAndOpensMainActivityAfterRootCheckAndSplash() throws InterruptedException {
        TestMapApplication app = (TestMapApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MapBase.getInstance());
        assertSame(app.getProvider(), PluginLocator.getInstance());
        assertSame(app.getProvider().resolve(IMessenger.class), app.getProvider().resolve(IMessenger.class));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The root check answers on the main thread; the splash animation plays on to its end.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, app.readyCalls);
        app.awaitMainActivityRequest();

        assertTrue(app.getSplashScreenObservable().hasAnimationEnded());
        assertEquals(1, app.mainActivityRequests.size());
        assertSame(splash, app.mainActivityRequests.get(0));
        assertEquals(EBankingActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void onReadyEmptiesTheFtbNode() {
        TestMapApplication app = (TestMapApplication) RuntimeEnvironment.getApplication();
        IConfigurationProvider configuration = app.getProvider().resolve(IConfigurationProvider.class);
        configuration.set("FTB", "{\"method\":\"Local\"}");
        app.onReady();
        assertTrue(configuration.getRaw("FTB").entrySet().isEmpty());
    }
}
