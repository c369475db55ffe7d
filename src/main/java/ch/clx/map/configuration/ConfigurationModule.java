/*
 * Static setup that wires the configuration services into the plugin registry. use first adds the
 * file, JSON, messenger and encryption modules. It then registers the root provider and
 * IConfigurationProvider, which resolves to the same root provider, plus the encryption adapter
 * and a commit action that installs the message handlers. useDynamicConfiguration adds the request
 * module and an updater, and its commit action runs refreshAll.
 */
package ch.clx.map.configuration;

import ch.clx.map.core.JsonModule;
import ch.clx.map.core.MapResponse;
import ch.clx.map.encryption.EncryptionModule;
import ch.clx.map.file.FileModule;
import ch.clx.map.logging.ILogger;
import ch.clx.map.messaging.EmptyResponse;
import ch.clx.map.messaging.IMessageRegistrar;
import ch.clx.map.messaging.MessengerModule;
import ch.clx.map.request.RequestModule;
import ch.clx.map.service.IPluginProvider;
import ch.clx.map.service.IPluginRegistry;

import app.nativeloader.u;

/**
 * ConfigurationModule.
 */
public final class ConfigurationModule {
    private ConfigurationModule() {
        // Static module class.
    }


    /**
     * Includes the module in the plugin registry.
     *
     * @param registry the plugin registry
     */
    public static void use(IPluginRegistry registry) {
        // ensure dependencies
        FileModule.use(registry);
        JsonModule.use(registry);
        MessengerModule.use(registry);
        EncryptionModule.use(registry);

        // register api
        registry
                .registerSingle(IConfigurationRootProvider.class, ConfigurationProvider.class)
                .registerSingle(IConfigurationProvider.class, p -> p.resolve(IConfigurationRootProvider.class))
                .registerSingle(IConfigurationEncryptionService.class, ConfigurationEncryptionService.class)
                .addCommitAction("registerConfigurationMessages", ConfigurationModule::registerConfigurationMessages);
    }

    /**
     * Register dynamic configuration module.
     */
    public static void useDynamicConfiguration(IPluginRegistry registry) {
        // Registers only the updater and its request dependency; use must still be called so that
        // the provider and logger it needs can be resolved.
        RequestModule.use(registry);
        registry.registerSingle(IConfigurationUpdater.class, ConfigurationUpdater.class);
        // When the registry commits, this resolves the updater and starts a request for every node
        // listed under Configuration.
        registry.addCommitAction("registerDynamicConfig", p -> p.resolve(IConfigurationUpdater.class).refreshAll());
    }

    /**
     * Runs as a commit action, so the registrar, the provider and the logger come from the
     * committed registry.
     */
    private static void registerConfigurationMessages(IPluginProvider provider) {
        // register message handlers
        IMessageRegistrar reg = provider.resolve(IMessageRegistrar.class);
        // Resolved through the root interface because the first handler needs getRaw() with no
        // node name.
        IConfigurationRootProvider configurationProvider = provider.resolve(IConfigurationRootProvider.class);
        ILogger logger = provider.resolve(ILogger.class);

        // Replies with the whole live root serialized by JsonObject.toString, whatever the request
        // holds.
        reg.registerHandler("ConfigurationMessage", ConfigurationMessage.class,
                (m) -> MapResponse.resolved(new ConfigurationResponse(configurationProvider.getRaw().toString())));
        reg.registerHandler("ChangeConfigurationMessage", ChangeConfigurationMessage.class, (m) -> {
            try {
                // set throws on malformed JSON, when no Configuration node or entry exists for the
                // name, or when the cache write fails; every one of these ends in the catch below.
                configurationProvider.set(m.getNodeName(), m.getContent());
                return MapResponse.resolved(new EmptyResponse());
            } catch (Exception e) {
                // The format string is the value of u.a(18), filled with the node name.
                logger.logError(String.format(u.a(18), m.getNodeName()), e);
                // Every cause of failure maps to the same UPDATE_NOT_ALLOWED rejection.
                return MapResponse.rejected(ConfigurationError.UPDATE_NOT_ALLOWED);
            }
        });
    }
}
