package ch.clx.map.app;

import ch.clx.map.core.ActionDispatcher;
import ch.clx.map.core.ConditionEvaluator;
import ch.clx.map.core.Dispatcher;
import ch.clx.map.core.IActionDispatcher;
import ch.clx.map.core.IConditionEvaluator;
import ch.clx.map.core.IDispatcher;
import ch.clx.map.core.IThirdPartyApplicationLauncher;
import ch.clx.map.core.IUriParser;
import ch.clx.map.core.MapResponse;
import ch.clx.map.core.OpenThirdPartyApplication;
import ch.clx.map.core.ThirdPartyApplicationLauncher;
import ch.clx.map.core.UriParser;
import ch.clx.map.messaging.EmptyResponse;
import ch.clx.map.messaging.IMessageRegistrar;
import ch.clx.map.messaging.MessengerModule;
import ch.clx.map.service.IPluginProvider;
import ch.clx.map.service.IPluginRegistry;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers the application-wide services: the current activity, the UI thread dispatcher, the
 * action dispatcher, the condition evaluator, the URI parser and the third party application
 * launcher with its message.
 */
public final class AppModule {

    private AppModule() {
    }

    public static void use(final IPluginRegistry registry) {
        // The activity provider broadcasts lifecycle changes through the messenger.
        MessengerModule.use(registry);

        registry.registerSingle(IActivityProvider.class, ActivityProvider.class)
                .registerSingle(IDispatcher.class, Dispatcher.class)
                .registerSingle(IActionDispatcher.class, ActionDispatcher.class)
                .registerSingle(IConditionEvaluator.class, ConditionEvaluator.class)
                .registerSingle(IUriParser.class, UriParser.class)
                .registerSingle(IThirdPartyApplicationLauncher.class, ThirdPartyApplicationLauncher.class)
                // Resolved at commit, so the provider follows activities from the first one on.
                .addCommitAction("registerAppMessages", AppModule::registerAppMessages);
    }

    private static void registerAppMessages(final IPluginProvider provider) {
        provider.resolve(IActivityProvider.class);

        final IThirdPartyApplicationLauncher launcher = provider.resolve(IThirdPartyApplicationLauncher.class);
        provider.resolve(IMessageRegistrar.class).registerHandler(OpenThirdPartyApplication.TAG, OpenThirdPartyApplication.class, message -> {
            final Map<String, Object> options = new HashMap<>();
            if (message.getPayload() != null) {
                options.putAll(message.getPayload());
            }
            launcher.launch(message.getApplicationName(), options);
            return MapResponse.resolved(new EmptyResponse());
        });
    }
}
