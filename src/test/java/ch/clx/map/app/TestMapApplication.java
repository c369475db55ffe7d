package ch.clx.map.app;

import android.Manifest;

import android.content.Intent;

import ch.clx.map.activation_code_authenticator.ActivationCodeAuthenticatorModule;
import ch.clx.map.activation_code_authenticator.IActivationCodeLayoutFactory;
import ch.clx.map.apikeys.ApiKeyProvider;
import ch.clx.map.biometric.BiometricStorageModule;
import ch.clx.map.biometric_authenticator.BiometricAuthenticatorModule;
import ch.clx.map.browser.ISecureBrowserOrientationResolver;
import ch.clx.map.browser.SecureBrowserModule;
import ch.clx.map.configuration.ConfigurationModule;
import ch.clx.map.core.Action;
import ch.clx.map.core.EncodingUtils;
import ch.clx.map.core.IEncodingUtils;
import ch.clx.map.deeplinks.DeeplinkModule;
import ch.clx.map.design.IMapFrameLayoutCustomizer;
import ch.clx.map.device_authenticator.DeviceAuthenticatorModule;
import ch.clx.map.device_properties.DevicePropertiesModule;
import ch.clx.map.email.EmailModule;
import ch.clx.map.encryption.EncryptionSettings;
import ch.clx.map.hardening.IHardeningSettings;
import ch.clx.map.hardening.PinningBehavior;
import ch.clx.map.http.HttpModule;
import ch.clx.map.nativedesign.NativeDesignModule;
import ch.clx.map.network.NetworkModule;
import ch.clx.map.notification.INotificationService;
import ch.clx.map.notification.NotificationModule;
import ch.clx.map.notificationhub.INotificationActivityLayoutFactory;
import ch.clx.map.notificationhub.NotificationHubModule;
import ch.clx.map.permissions.PermissionsModule;
import ch.clx.map.pin.IPinDialogService;
import ch.clx.map.pin_authenticator.PinAuthenticatorModule;
import ch.clx.map.push_tan_authenticator.IOTPDialogService;
import ch.clx.map.pushtan.notification.IPushTANNotificationLayoutFactory;
import ch.clx.map.pushtan.notification.PushTANNotificationModule;
import ch.clx.map.security.SecurityModule;
import ch.clx.map.security.root_detection.RootedDeviceBehavior;
import ch.clx.map.service.IPluginProvider;
import ch.clx.map.service.IPluginRegistry;
import ch.clx.map.service.PluginLocator;
import ch.clx.map.service.PluginRegistry;
import ch.clx.map.shake.ShakeModule;
import ch.clx.map.spinner.ISpinnerFactory;
import ch.clx.map.spinner.SpinnerModule;
import ch.clx.map.splash_screen.SplashActivity;
import ch.clx.map.translation.ITranslationProvider;
import ch.clx.map.translation.TranslationModule;

import com.fensatia.sdk.TransaktSDK;
import com.google.firebase.provider.FirebaseInitProvider;
import com.selrinix.rbs.CouttsMapFrameLayoutCustomizer;
import com.selrinix.rbs.CouttsSecureBrowserOrientationResolver;
import com.selrinix.rbs.CouttsTranslationProvider;
import com.selrinix.rbs.EBankingActivity;
import com.selrinix.rbs.R;
import com.selrinix.rbs.activationCode.CouttsActivationCodeLayoutFactory;
import com.selrinix.rbs.meltatec.MeltaTecModule;
import com.selrinix.rbs.notification.CouttsNotificationService;
import com.selrinix.rbs.notificationHub.CouttsNotificationActivityLayoutFactory;
import com.selrinix.rbs.pin.CouttsPinDialogService;
import com.selrinix.rbs.pushtan.CouttsOTPDialogService;
import com.selrinix.rbs.pushtan.CouttsPushTANLayoutFactory;
import com.selrinix.rbs.spinner.CouttsSpinnerFactory;
import com.selrinix.rbs.threatmetrix.ThreatmetrixModule;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The smallest application on MapBase, until RbsApplication builds: the app's own settings and
 * resources, the core modules, and hardening settings a test may change (the library's own read
 * a hidden string that the string stand-in does not hold).
 */
public class TestMapApplication extends MapBase {

    public static RootedDeviceBehavior rootedDeviceBehavior = RootedDeviceBehavior.LOG;
    /** Lets a test reach a plain http server on this machine. */
    public static boolean allowUnsafeConnections;
    /**
     * Registers the authenticator and storage modules as RbsApplication does (DeviceAuthenticator,
     * PinAuthenticator with the PIN module, PushTANNotification with the push-TAN authenticator and
     * the Transakt SDK, BiometricAuthenticator, ActivationCodeAuthenticator, BiometricStorage).
     * Off by default: the authenticators, the key store and the storages need
     * KeyGenerator, whose key algorithm is a hidden string, so under the string stand-in their
     * commit actions (KEY_ACTIONS) throw and the start stops there.
     */
    public static boolean storageModules;
    /** The commit actions of those modules that resolve a KeyGenerator. */
    public static final List<String> KEY_ACTIONS = List.of("registerDeviceAuthenticator",
            "registerDeviceAuthenticatorActions", "registerPinAuthenticator", "registerPinServiceMessages",
            "registerPinActions", "registerBiometricAuthenticator", "registerActivationCodeAuthenticator",
            "registerBiometricMessages");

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
    private static void resetTransaktSDK() {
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
        ConfigurationModule.use(registrar);
        ConfigurationModule.useDynamicConfiguration(registrar);
        TranslationModule.use(registrar);
        SecurityModule.use(registrar);
        DevicePropertiesModule.use(registrar);
        // In the app the PIN and biometric modules register it.
        registrar.registerSingle(IEncodingUtils.class, EncodingUtils.class);
        // As the secure browser (spinner) and the pin and notification modules (native design) do.
        SpinnerModule.use(registrar);
        NativeDesignModule.use(registrar);
        NetworkModule.INSTANCE.use(registrar);
        PermissionsModule.use(registrar);
        HttpModule.use(registrar);
        if (storageModules) {
            DeviceAuthenticatorModule.use(registrar);
            PinAuthenticatorModule.use(registrar);
            PushTANNotificationModule.use(registrar);
            BiometricAuthenticatorModule.use(registrar);
            ActivationCodeAuthenticatorModule.use(registrar);
            BiometricStorageModule.use(registrar);
        }
        EmailModule.use(registrar);
        ShakeModule.INSTANCE.use(registrar);
        // As PushTANNotificationModule and CommonAuthenticatorModule do.
        NotificationModule.use(registrar);
        NotificationHubModule.use(registrar);
        ThreatmetrixModule.use(registrar);
        MeltaTecModule.use(registrar);
        SecureBrowserModule.use(registrar);
        DeeplinkModule.use(registrar);

        // The customization points, as RbsApplication registers them (those that build so far).
        registrar.registerSingle(ISecureBrowserOrientationResolver.class, CouttsSecureBrowserOrientationResolver.class);
        registrar.registerSingle(ISpinnerFactory.class, CouttsSpinnerFactory.class);
        registrar.registerSingle(IPushTANNotificationLayoutFactory.class, CouttsPushTANLayoutFactory.class);
        registrar.registerSingle(IActivationCodeLayoutFactory.class, CouttsActivationCodeLayoutFactory.class);
        registrar.registerSingle(IMapFrameLayoutCustomizer.class, CouttsMapFrameLayoutCustomizer.class);
        registrar.registerSingle(IPinDialogService.class, CouttsPinDialogService.class);
        registrar.registerSingle(ITranslationProvider.class, CouttsTranslationProvider.class);
        registrar.registerSingle(IOTPDialogService.class, CouttsOTPDialogService.class);
        registrar.registerSingle(INotificationService.class, CouttsNotificationService.class);
        registrar.registerSingle(INotificationActivityLayoutFactory.class, CouttsNotificationActivityLayoutFactory.class);
    }

    /**
     * Starts as RbsApplication registers the modules, less KEY_ACTIONS: what of those modules runs
     * under the string stand-in, then the given registrations (a test's own). The provider is the
     * committed one (PluginLocator).
     */
    @SafeVarargs
    public static IPluginProvider startWithoutKeyActions(Consumer<IPluginRegistry>... registrations) {
        PluginRegistry registry = new PluginRegistry() {
            @Override
            public IPluginRegistry addCommitAction(String key, Action<IPluginProvider> action) {
                return KEY_ACTIONS.contains(key) ? this : super.addCommitAction(key, action);
            }
        };
        storageModules = true;
        try {
            ((TestMapApplication) RuntimeEnvironment.getApplication()).configureRegistrar(registry);
        } finally {
            storageModules = false;
        }
        for (Consumer<IPluginRegistry> registration : registrations) {
            registration.accept(registry);
        }
        IPluginProvider provider = registry.commit();
        PluginLocator.setInstance(provider);
        return provider;
    }

    @Override
    public int getConfigurationResourceId() {
        return R.raw.settings_encrypted;
    }

    @Override
    public Class<EncryptionSettings> getEncryptionSettingsClass() {
        return EncryptionSettings.class;
    }

    @Override
    public Class<Settings> getHardeningSettingsClass() {
        return Settings.class;
    }

    @Override
    public int getTranslationResourceId() {
        return R.raw.translations_encrypted;
    }

    @Override
    public Class<ApiKeyProvider> getApiKeyProviderClass() {
        return ApiKeyProvider.class;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public void startMainActivity(SplashActivity splashActivity) {
        mainActivityRequests.add(splashActivity);
        // As RbsApplication does.
        splashActivity.startActivity(new Intent(splashActivity, EBankingActivity.class));
        splashActivity.finish();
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
