/*
 * Registers the notification hub's services in the plugin registry after the modules it depends
 * on. The activity-based dispatcher and layout factory are registered by default. A commit action
 * then checks the native design configuration and, when it is enabled, registers the dialog-based
 * dispatcher and layout factory for the same two interfaces.
 */
package ch.clx.map.notificationhub;

import ch.clx.map.app.AppModule;
import ch.clx.map.nativedesign.INativeDesignConfigurationProvider;
import ch.clx.map.nativedesign.NativeDesignModule;
import ch.clx.map.service.IPluginRegistry;
import ch.clx.map.translation.TranslationModule;

import app.nativeloader.NativeUtils;

public final class NotificationHubModule {

    private NotificationHubModule(){

    }

    public static void use(IPluginRegistry pluginRegistry) {
        // The prerequisite modules are registered first, so translation, design and app services
        // can be resolved by the classes registered below.
        AppModule.use(pluginRegistry);
        TranslationModule.use(pluginRegistry);
        NativeDesignModule.use(pluginRegistry);
        pluginRegistry
                .registerSingle(NotificationPriorityComparator.class, NotificationPriorityComparator.class)
                .registerSingle(INotificationViewModelFactory.class, NotificationViewModelFactory.class)
                .registerSingle(INotificationViewDispatcher.class, NotificationActivityDispatcher.class)
                .registerSingle(NotificationContract.INotificationPresenter.class, NotificationPresenter.class)
                .registerSingle(INotificationHub.class, NotificationHub.class)
                .registerSingle(INotificationViewDispatcher.class, NotificationActivityDispatcher.class)
                .registerSingle(INotificationActivityLayoutFactory.class, DefaultNotificationActivityLayoutFactory.class);
        // This runs at commit time, when a provider exists to resolve the native design
        // configuration, which is why the switch cannot happen at plain registration time.
        pluginRegistry.addCommitAction("RegisterNativeDependencies", (provider) -> {
            INativeDesignConfigurationProvider nativeDesignConfigurationProvider = provider.resolve(INativeDesignConfigurationProvider.class);
            if(nativeDesignConfigurationProvider.useNativeDesign(NativeUtils.nativeLookup(2077))) {
                pluginRegistry
                        .registerSingle(INotificationViewDispatcher.class, NotificationActivityDialogDispatcher.class)
                        .registerSingle(INotificationActivityLayoutFactory.class, NotificationDialogActivityLayoutFactory.class);
            }
        });
    }
}
