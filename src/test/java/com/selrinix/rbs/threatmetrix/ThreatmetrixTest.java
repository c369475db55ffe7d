package com.selrinix.rbs.threatmetrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;

import ch.clx.map.app.TestMapApplication;
import ch.clx.map.logging.ILogsStorage;
import ch.clx.map.messaging.IMessenger;
import ch.clx.map.permissions.IPermissionService;
import ch.clx.map.service.IPluginProvider;
import ch.clx.map.service.PluginLocator;
import ch.clx.map.splash_screen.SplashActivity;

import com.google.gson.JsonParser;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestMapApplication.class)
public class ThreatmetrixTest {

    private final IPluginProvider provider = PluginLocator.getInstance();

    @Test
    public void profileRequestIsAnsweredOnceProfilingOfItsSessionHasEnded() {
        // The first activity sets profiling up.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(provider.resolve(IThreatmetrixProvider.class).isInitialized());

        AtomicReference<String> reply = new AtomicReference<>();
        provider.resolve(IMessenger.class)
                .send("{\"tag\":\"h378\",\"uniqueMessageId\":\"9\",\"sessionID\":\"S-42\"}", this)
                .done(reply::set);
        assertNull(reply.get());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("9", JsonParser.parseString(reply.get()).getAsJsonObject().get("uniqueMessageId").getAsString());
        assertTrue(provider.resolve(ILogsStorage.class).getLogs().contains("TMX_OK - Profiling completed with session id: S-42"));
    }

    @Test
    public void deniedLocationLeavesProfilingUnsetAndItIsAskedForAgain() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        Activity activity = controller.get();
        IThreatmetrixProvider threatmetrix = provider.resolve(IThreatmetrixProvider.class);

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        provider.resolve(IPermissionService.class).onRequestPermissionsResult(request.requestCode,
                request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertFalse(threatmetrix.isInitialized());

        controller.pause().resume();
        ShadowActivity.PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
        assertNotSame(request, again);
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, again.requestedPermissions[0]);
    }
}
