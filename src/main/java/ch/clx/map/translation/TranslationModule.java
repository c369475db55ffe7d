/*
 * Wires translation into the plugin registry. use registers the messenger and configuration
 * modules, binds the locale, translation and encryption services as singles, and queues a commit
 * action. When the registry commits, that action registers a handler that answers each
 * TranslationMessage with the active language, script, region and translations.
 */
package ch.clx.map.translation;

import ch.clx.map.configuration.ConfigurationModule;
import ch.clx.map.core.MapResponse;
import ch.clx.map.messaging.IMessageRegistrar;
import ch.clx.map.messaging.MessageHandler;
import ch.clx.map.messaging.MessengerModule;
import ch.clx.map.service.IPluginProvider;
import ch.clx.map.service.IPluginRegistry;

import app.nativeloader.NativeUtils;

public final class TranslationModule
{
    private TranslationModule() { }

    public static void use(IPluginRegistry registry)
    {
        MessengerModule.use(registry);
        ConfigurationModule.use(registry);

        registry.registerSingle(ILocaleProvider.class, LocaleProvider.class)
                .registerSingle(ITranslationProvider.class, TranslationProvider.class)
                .registerSingle(ITranslationEncryptionService.class, TranslationEncryptionService.class)
                .addCommitAction("registerTranslationMessages", TranslationModule::registerTranslationMessage);
    }

    private static void registerTranslationMessage(IPluginProvider provider)
    {
        IMessageRegistrar messageRegistrar = provider.resolve(IMessageRegistrar.class);

        MessageHandler<TranslationResponse, TranslationMessage> handler =
                (TranslationMessage message) -> {

            // Resolved at handling time, so each reply reflects the locale that is active then.
            ITranslationProvider translationProvider = provider.resolve(ITranslationProvider.class);

            MapResponse<TranslationResponse> response = new MapResponse<>();
            // If the active language has no translations, getTranslationsForActiveLanguage throws
            // inside this handler.
            response.resolve(new TranslationResponse(
                    translationProvider.getActiveLanguage(),
                    translationProvider.getActiveLanguageScript(),
                    translationProvider.getActiveLanguageRegion(),
                    translationProvider.getTranslationsForActiveLanguage()
            ));

            return response.promise();
        };

        // Registered under the name from NativeUtils.nativeLookup(126), with TranslationMessage as
        // the message type.
        messageRegistrar.registerHandler(NativeUtils.nativeLookup(126), TranslationMessage.class, handler);
    }
}
