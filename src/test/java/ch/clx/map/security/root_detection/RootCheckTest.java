package ch.clx.map.security.root_detection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import ch.clx.map.app.TestMapApplication;
import ch.clx.map.splash_screen.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.nativeloader.ConfigKeys2;
import app.nativeloader.ThresholdConfig;
import nativeloader.IShieldDelegate;
import nativeloader.ShieldListener;

/**
 * A rooted result, given as the shield gives it: to the shield delegate the app registered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMapApplication.class)
public class RootCheckTest {

    private final TestMapApplication app = (TestMapApplication) RuntimeEnvironment.getApplication();

    @After
    public void resetBehavior() {
        TestMapApplication.rootedDeviceBehavior = RootedDeviceBehavior.LOG;
    }

    @Test
    public void rootedDeviceWithLogBehaviorStartsAnyway() {
        reportRooted();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, app.readyCalls);
    }

    @Test
    public void rootedDeviceWithInformUserBehaviorStartsOnceTheDialogIsDismissed() {
        TestMapApplication.rootedDeviceBehavior = RootedDeviceBehavior.INFORM_USER;
        reportRooted();
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(0, app.readyCalls);

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, app.readyCalls);
    }

    @Test
    public void rootedDeviceWithInformUserBehaviorAndNoActivityStartsAnyway() {
        TestMapApplication.rootedDeviceBehavior = RootedDeviceBehavior.INFORM_USER;
        reportRooted();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, app.readyCalls);
    }

    @Test
    public void rootedDeviceWithShutdownBehaviorDoesNotStart() {
        TestMapApplication.rootedDeviceBehavior = RootedDeviceBehavior.SHUTDOWN;
        reportRooted();
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // Dismissing it ends the process.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, app.readyCalls);
    }

    private void reportRooted() {
        ShieldListener shield = (ShieldListener) app.getProvider().resolve(IShieldDelegate.class);
        shield.onEvent(new ThresholdConfig(ConfigKeys2.ROOT_CHECK, true));
    }
}
