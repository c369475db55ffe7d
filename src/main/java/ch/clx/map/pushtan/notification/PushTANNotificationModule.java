/*
 * Installs the push TAN notification feature into a plugin registry. use first installs each
 * module the feature depends on, then registers the feature's own singletons and a commit action.
 * When the registry commits, registerPushTANNotification resolves the secure channel, attaches
 * three listeners to it and inserts the push message handler into the remote message handler
 * provider. One listener forwards auth events to the auth notification channel, and two receive
 * user notification sync events. Because this wiring is a commit action, its resolves run after
 * the registrations made here rather than during use.
 */
package ch.clx.map.pushtan.notification;

import ch.clx.map.app.AppModule;
import ch.clx.map.biometric_authenticator.BiometricAuthenticatorModule;
import ch.clx.map.browser.SecureBrowserModule;
import ch.clx.map.device_authenticator.DeviceAuthenticatorModule;
import ch.clx.map.device_properties.DevicePropertiesModule;
import ch.clx.map.dialogs.DialogModule;
import ch.clx.map.messaging.MessengerModule;
import ch.clx.map.notification.IRemoteMessageHandlerProvider;
import ch.clx.map.notification.NotificationModule;
import ch.clx.map.notificationhub.NotificationHubModule;
import ch.clx.map.pin_authenticator.PinAuthenticatorModule;
import ch.clx.map.push_tan_authenticator.PushTANAuthenticatorModule;
import ch.clx.map.service.IPluginProvider;
import ch.clx.map.service.IPluginRegistry;
import ch.clx.map.transakt.ISecureChannel;
import ch.clx.map.transakt.TransaktSDKModule;

import com.fensatia.sdk.Auth;
import com.fensatia.sdk.Service;
import com.fensatia.sdk.listener.AuthListener;
import com.fensatia.sdk.usernotifications.UserNotificationSyncListener;

import app.nativeloader.NativeUtils;

public final class PushTANNotificationModule {

    private PushTANNotificationModule() {}

    /**
     * The dependency modules are installed into the same registry before this feature's own
     * bindings. This means the interfaces that the singletons and the commit action resolve, such
     * as ISecureChannel and IRemoteMessageHandlerProvider, are registered alongside them.
     */
    public static void use(final IPluginRegistry pluginRegistry) {
        AppModule.use(pluginRegistry);
        DialogModule.use(pluginRegistry);
        MessengerModule.use(pluginRegistry);
        DevicePropertiesModule.use(pluginRegistry);
        DeviceAuthenticatorModule.use(pluginRegistry);
        PinAuthenticatorModule.use(pluginRegistry);
        BiometricAuthenticatorModule.use(pluginRegistry);
        PushTANAuthenticatorModule.use(pluginRegistry);
        SecureBrowserModule.use(pluginRegistry);
        TransaktSDKModule.use(pluginRegistry);
        NotificationModule.use(pluginRegistry);
        NotificationHubModule.use(pluginRegistry);

        // Each interface is bound to one shared implementation. The handler class and the FCM
        // channel are registered under their own class because the commit action resolves them by
        // class. The commit action is passed together with the value returned by
        // NativeUtils.nativeLookup(224).
        pluginRegistry
            .registerSingle(IAuthNotificationChannel.class, AuthNotificationChannel.class)
            .registerSingle(IUserNotificationChannel.class, UserNotificationChannel.class)
            .registerSingle(INotificationDecryptor.class, NotificationDecryptor.class)
            .registerSingle(IPushTANNotificationLayoutFactory.class, DefaultPushTANNotificationNotificationLayoutFactory.class)
            .registerSingle(PushTANRemoteMessageHandler.class, PushTANRemoteMessageHandler.class)
            .registerSingle(UserNotificationFCMChannel.class, UserNotificationFCMChannel.class)
            .addCommitAction(NativeUtils.nativeLookup(224), PushTANNotificationModule::registerPushTANNotification);
    }

    // Wires the auth and user notification channels to the secure channel once the registry is committed.
    private static void registerPushTANNotification(IPluginProvider provider) {
        ISecureChannel secureChannel = provider.resolve(ISecureChannel.class);
        IRemoteMessageHandlerProvider remoteMessageHandlerProvider = provider.resolve(IRemoteMessageHandlerProvider.class);

        // This listener resolves the auth channel on every callback instead of holding it. It
        // casts the result to AuthListener, so the IAuthNotificationChannel singleton must also
        // implement AuthListener, or the cast fails when an auth arrives.
        secureChannel.addListener(new AuthListener() {
            @Override
            public void onAuthReceived(final Service service, final Auth auth) {
                ((AuthListener) provider.resolve(IAuthNotificationChannel.class)).onAuthReceived(service, auth);
            }

            @Override
            public void onOfflineAuthReceived(final Service service, final Auth auth) {
                ((AuthListener) provider.resolve(IAuthNotificationChannel.class)).onOfflineAuthReceived(service, auth);
            }
        });
        // The FCM channel and the user notification channel both receive the same sync events. The
        // cast requires the IUserNotificationChannel singleton to also be a
        // UserNotificationSyncListener, which UserNotificationChannel is.
        secureChannel.addListener(provider.resolve(UserNotificationFCMChannel.class));
        secureChannel.addListener((UserNotificationSyncListener) provider.resolve(IUserNotificationChannel.class));
        // From here on, incoming Firebase messages are offered to
        // PushTANRemoteMessageHandler.onMessageReceived.
        remoteMessageHandlerProvider.insert(provider.resolve(PushTANRemoteMessageHandler.class));
    }
}
