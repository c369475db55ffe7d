package com.selrinix.rbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import ch.clx.map.app.TestMapApplication;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The notice that RbsApplication's start registers for a device without a secure lock. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMapApplication.class)
public class DeviceSecurityTest {
    private TestMapApplication app;

    @Before
    public void setUp() {
        app = (TestMapApplication) RuntimeEnvironment.getApplication();
    }

    /** Opens the e-banking screen; returns the alerts shown so far (its spinner is a dialog too). */
    private static List<AlertDialog> openEBanking() {
        Robolectric.buildActivity(EBankingActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getShownDialogs().stream().filter(AlertDialog.class::isInstance)
                .map(AlertDialog.class::cast).collect(Collectors.toList());
    }

    @Test
    public void theFirstEBankingScreenOfAnUnlockedDeviceShowsTheNoticeOnce() {
        shadowOf(Looper.getMainLooper()).idle(); // the root check lets the start go on
        assertEquals(1, app.readyCalls);
        List<AlertDialog> notices = openEBanking();
        assertEquals(1, notices.size());
        assertEquals("There is no device security in place. To enhance security we recommend you protect your device with a passcode.",
                ((TextView) notices.get(0).findViewById(android.R.id.message)).getText().toString());
        assertEquals("a second e-banking screen shows it no more", notices, openEBanking());
    }

    @Test
    public void aDeviceWithASecureLockGetsNoNotice() {
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(openEBanking().isEmpty());
    }
}
