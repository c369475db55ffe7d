/*
 * Wires the secure channel into the plugin registry. After registering the notification and
 * service-authentication modules, it binds ISecureChannel to a single SecureChannel. It also adds
 * a commit action, named by the native lookup, that ties the channel's connection to activity
 * lifecycle messages.
 */
package ch.clx.map.transakt;

import ch.clx.map.app.ActivityLifecycleChangedMessage;
import ch.clx.map.core.Action;
import ch.clx.map.core.ActivityBase;
import ch.clx.map.messaging.IMessageRegistrar;
import ch.clx.map.messaging.MessageListener;
import ch.clx.map.notification.NotificationModule;
import ch.clx.map.service.IPluginProvider;
import ch.clx.map.service.IPluginRegistry;
import ch.clx.map.service_authentication.ServiceAuthenticationModule;

import app.nativeloader.NativeUtils;

/**
 * This will setup dependency injection for all things Transakt
 */
public final class TransaktSDKModule {

    private TransaktSDKModule() {
    }

    // MARK - Public Methods
    public static void use(IPluginRegistry registry) {
        // SecureChannel's constructor takes the notification service and service authentication,
        // so their modules are registered first.
        NotificationModule.use(registry);
        ServiceAuthenticationModule.use(registry);

        registry.registerSingle(ISecureChannel.class, SecureChannel.class).addCommitAction(NativeUtils.nativeLookup(1265), (Action<IPluginProvider>) TransaktSDKModule::registerTransaktSDKModule);
    }

    // MARK - Private Methods
    private static void registerTransaktSDKModule(IPluginProvider container) {
        IMessageRegistrar messageRegistrar = container.resolve(IMessageRegistrar.class);
        ISecureChannel channel = container.resolve(ISecureChannel.class);

        // An ActivityBase activity connects the channel and a null activity disconnects it; any
        // other activity leaves the connection as it is.
        MessageListener messageListener = new MessageListener<>(ActivityLifecycleChangedMessage.class, message -> {
            if (message.activity instanceof ActivityBase) {
                channel.connect();
            } else if (message.activity == null) {
                channel.disconnect();
            }
        });

        messageRegistrar.registerListener(messageListener);
    }
}
