/*
 * Base activity that takes its services from the shared PluginLocator when constructed and applies
 * them through the lifecycle. On create it drops the title bar and passes the window to the
 * security service. For activities whose theme is neither floating nor translucent, it also sets
 * the configured default orientation. The clipboard is cleared on pause and on finish. Permission
 * results go to the permission service, and activity results are broadcast through the messenger
 * as an ActivityResultMessage.
 */
package ch.clx.map.core;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import ch.clx.map.logging.ILogger;
import ch.clx.map.messaging.IMessageRegistrar;
import ch.clx.map.messaging.IMessenger;
import ch.clx.map.orientation.IDefaultOrientationConfiguration;
import ch.clx.map.permissions.IPermissionService;
import ch.clx.map.security.ISecurityService;
import ch.clx.map.service.IPluginProvider;
import ch.clx.map.service.PluginLocator;

import java.util.Arrays;

import app.nativeloader.NativeUtils;

public class ActivityBase extends AppCompatActivity {

    protected final IPluginProvider provider;

    protected final ISecurityService securityService;
    protected final ILogger logger;
    protected final IPermissionService permissionService;
    protected final IMessenger messenger;
    protected final IMessageRegistrar messageRegistrar;

    /**
     * Services are resolved while the object is constructed, so the locator must already hold
     * these types before Android creates any subclass.
     */
    public ActivityBase() {
        provider = PluginLocator.getInstance();

        securityService = provider.resolve(ISecurityService.class);
        logger = provider.resolve(ILogger.class);
        permissionService = provider.resolve(IPermissionService.class);
        messenger = provider.resolve(IMessenger.class);
        messageRegistrar = provider.resolve(IMessageRegistrar.class);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this runs ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        final Window window = getWindow();
        securityService.markWindowAsSecure(window);

        super.onCreate(savedInstanceState);

        // Floating and translucent activities keep whatever orientation the system gives them.
        if (isFullscreenActivity())
            setRequestedOrientation(getOrientation());
    }

    /**
     * Reads both theme flags, which default to false when absent, and recycles the TypedArray
     * before returning.
     */
    private boolean isFullscreenActivity() {
        int[] attrs = new int[] { android.R.attr.windowIsFloating, android.R.attr.windowIsTranslucent };
        final TypedArray typedArray = getTheme().obtainStyledAttributes(attrs);

        final boolean isFloating = typedArray.getBoolean(0, false);
        final boolean isTranslucent = typedArray.getBoolean(1, false);
        typedArray.recycle();
        return !isFloating && !isTranslucent;
    }

    @Override
    protected void onPause() {
        super.onPause();
        securityService.clearClipboard();
    }

    /**
     * Because super is not called, the back key neither finishes this activity nor navigates away
     * from it.
     */
    @Override
    public void onBackPressed() {
        // Deactivate default behavior.
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        logger.logDebug(NativeUtils.nativeLookup(1284) + requestCode + " permissions " + Arrays.toString(permissions));
        permissionService.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        messenger.send(new ActivityResultMessage(requestCode, resultCode, data, this));
    }

    @Override
    public void finish() {
        super.finish();
        securityService.clearClipboard();
    }

    protected int getOrientation() {
        return provider.resolve(IDefaultOrientationConfiguration.class).getOrientation();
    }
}
