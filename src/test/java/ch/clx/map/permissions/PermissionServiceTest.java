package ch.clx.map.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import ch.clx.map.app.TestMapApplication;
import ch.clx.map.core.ActivityBase;
import ch.clx.map.core.IMapError;
import ch.clx.map.core.MapError;
import ch.clx.map.service.PluginLocator;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestMapApplication.class)
public class PermissionServiceTest {

    private final IPermissionService permissionService = PluginLocator.getInstance().resolve(IPermissionService.class);
    private final List<Object> results = new ArrayList<>();

    private void request(String... permissions) {
        permissionService.requestPermissions(permissions).done(results::add).fail(results::add);
    }

    @Test
    public void aPermissionRequestIsAnsweredByTheActivitysResult() {
        ActivityBase activity = Robolectric.buildActivity(ActivityBase.class).setup().get();

        request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        assertEquals(List.of(true), results);
    }

    @Test
    public void oneDeniedPermissionRejectsTheRequest() {
        ActivityBase activity = Robolectric.buildActivity(ActivityBase.class).setup().get();

        request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        assertEquals(List.<IMapError>of(PermissionError.DENIED), results);
    }

    @Test
    public void anInterruptedPermissionDialogRejectsTheRequest() {
        ActivityBase activity = Robolectric.buildActivity(ActivityBase.class).setup().get();

        request(Manifest.permission.CAMERA);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(asked.requestCode, new String[0], new int[0]);

        assertEquals(List.<IMapError>of(PermissionError.DENIED), results);
    }

    @Test
    public void grantedPermissionsAreAnsweredWithoutAskingAndNoActivityRejects() {
        request(Manifest.permission.CAMERA);
        assertEquals(List.<IMapError>of(MapError.NO_ACTIVITY_AVAILABLE), results);
        results.clear();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityBase activity = Robolectric.buildActivity(ActivityBase.class).setup().get();
        request(Manifest.permission.CAMERA);

        assertEquals(List.of(true), results);
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
