package ch.clx.map.app;

import android.Manifest;
import android.os.Looper;

import ch.clx.map.configuration.ConfigurationModule;
import ch.clx.map.email.EmailModule;
import ch.clx.map.hardening.IHardeningSettings;
import ch.clx.map.hardening.PinningBehavior;
import ch.clx.map.security.root_detection.RootedDeviceBehavior;
import ch.clx.map.service.IPluginProvider;
import ch.clx.map.service.IPluginRegistry;
import ch.clx.map.service.PluginRegistry;
import ch.clx.map.shake.ShakeModule;
import ch.clx.map.splash_screen.SplashActivity;

import app.nativeloader.NativeUtils;

import com.fensatia.sdk.TransaktSDK;
import com.google.firebase.provider.FirebaseInitProvider;
import com.selrinix.rbs.RbsApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The app (RbsApplication) as the tests start it: with hardening settings a test may change, and
 * without the commit actions that need KeyGenerator (see storageModules) or the secure channel
 * (see secureChannel).
 */
public class TestMapApplication extends RbsApplication {

    public static RootedDeviceBehavior rootedDeviceBehavior = RootedDeviceBehavior.LOG;
    /** Lets a test reach a plain http server on this machine. */
    public static boolean allowUnsafeConnections;
    /**
     * Keeps the commit actions of the authenticator and storage modules that resolve a
     * KeyGenerator (KEY_ACTIONS). Off by default: KeyGenerator's key algorithm is a hidden string,
     * so under the string stand-in these actions throw and the app's start stops there.
     */
    public static boolean storageModules;
    /** The commit actions of those modules that resolve a KeyGenerator. */
    public static final List<String> KEY_ACTIONS = List.of("registerDeviceAuthenticator",
            "registerDeviceAuthenticatorActions", "registerPinAuthenticator", "registerPinServiceMessages",
            "registerPinActions", "registerBiometricAuthenticator", "registerActivationCodeAuthenticator",
            "registerBiometricMessages");

    /**
     * Keeps the commit actions that resolve the secure channel (CHANNEL_ACTIONS). Off by default:
     * SecureChannel starts the Transakt SDK, whose keystore's record stores create their tables
     * with a hidden SQL statement (u.a(1785)), so under the string stand-in these actions throw.
     */
    public static boolean secureChannel;
    /** The commit actions of TransaktSDKModule and PushTANNotificationModule. */
    public static final List<String> CHANNEL_ACTIONS = List.of(NativeUtils.nativeLookup(1265), NativeUtils.nativeLookup(224));

    public int readyCalls;
    public final List<SplashActivity> mainActivityRequests = new ArrayList<>();

    @Override
    public void onCreate() {
        // Android creates the manifest's content providers before the application; Robolectric
        // does not. FirebaseInitProvider starts FirebaseApp with the options from the resources.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, getPackageName() + ".firebaseinitprovider");
        // The device has granted location, so ThreatMetrix does not ask for it on the first
        // activity; ThreatmetrixTest denies it again.
        Shadows.shadowOf(this).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        resetTransaktSDK();
        super.onCreate();
    }

    /**
     * Each test's application is a new process to the app: the Transakt SDK's singleton and its
     * static listener groups (a secure channel of an earlier test registered to them) start empty.
     */
    public static void resetTransaktSDK() {
        try {
            Field instance = TransaktSDK.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            Field listeners = TransaktSDK.class.getDeclaredField("listeners");
            listeners.setAccessible(true);
            Object registry = listeners.get(null);
            for (Field group : registry.getClass().getFields()) {
                Object value = group.get(registry);
                if (value != null && !Modifier.isStatic(group.getModifiers())) {
                    for (Field list : value.getClass().getFields()) {
                        if (list.getName().equals("registered")) {
                            ((List<?>) list.get(value)).clear();
                        }
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void configureRegistrar(IPluginRegistry registrar) {
        super.configureRegistrar(registrar);
        // Called by nothing in the app; their tests reach them here.
        ConfigurationModule.useDynamicConfiguration(registrar);
        EmailModule.use(registrar);
        ShakeModule.INSTANCE.use(registrar);
        if (!storageModules) {
            for (String key : KEY_ACTIONS) {
                registrar.addCommitAction(key, provider -> { });
            }
        }
        if (!secureChannel) {
            for (String key : CHANNEL_ACTIONS) {
                registrar.addCommitAction(key, provider -> { });
            }
        }
    }

    /**
     * Starts again as the app does, less KEY_ACTIONS, then with the given registrations (a test's
     * own). The provider is the committed one (PluginLocator).
     */
    @SafeVarargs
    public static IPluginProvider startWithoutKeyActions(Consumer<IPluginRegistry>... registrations) {
        PluginRegistry registry = new PluginRegistry();
        ((TestMapApplication) RuntimeEnvironment.getApplication()).configureRegistrar(registry);
        for (Consumer<IPluginRegistry> registration : registrations) {
            registration.accept(registry);
        }
        return registry.commit();
    }

    /** The library's own settings read a hidden string (u.a(480)) that the stand-in does not hold. */
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Class getHardeningSettingsClass() {
        return Settings.class;
    }

    /**
     * Lets the splash play until the main activity is requested: its composition loads on a
     * worker thread, in real time.
     */
    public void awaitMainActivityRequest() throws InterruptedException {
        for (int i = 0; i < 100 && mainActivityRequests.isEmpty(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Override
    public void startMainActivity(SplashActivity splashActivity) {
        mainActivityRequests.add(splashActivity);
        super.startMainActivity(splashActivity);
    }

    @Override
    public void onReady() {
        super.onReady();
        readyCalls++;
    }

    public static class Settings implements IHardeningSettings {
        @Override public boolean getAllowUnsafeConnections() { return allowUnsafeConnections; }
        @Override public PinningBehavior getPinningBehavior() { return PinningBehavior.INFORM_USER; }
        @Override public RootedDeviceBehavior getRootedDeviceBehavior() { return rootedDeviceBehavior; }
        @Override public boolean getClearClipboardOnLeave() { return true; }
        @Override public boolean getBlockScreenshots() { return true; }
    }
}
