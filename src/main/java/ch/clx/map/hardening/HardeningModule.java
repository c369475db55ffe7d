/*
 * Wires the hardening feature into a plugin registry by first calling use on the app,
 * configuration, translation, encryption, request-code and dialog modules, then binding
 * IHardeningProvider to HardeningProvider.
 */
package ch.clx.map.hardening;

import ch.clx.map.app.AppModule;
import ch.clx.map.configuration.ConfigurationModule;
import ch.clx.map.core.RequestCodeModule;
import ch.clx.map.dialogs.DialogModule;
import ch.clx.map.encryption.EncryptionModule;
import ch.clx.map.service.IPluginRegistry;
import ch.clx.map.translation.TranslationModule;

public final class HardeningModule
{
    private HardeningModule() { }

    public static void use(IPluginRegistry registry)
    {
        AppModule.use(registry);

        ConfigurationModule.use(registry);
        TranslationModule.use(registry);
        EncryptionModule.use(registry);
        RequestCodeModule.use(registry);
        DialogModule.use(registry);

        // Registered after the modules that supply its constructor's services.
        registry.registerSingle(IHardeningProvider.class, HardeningProvider.class);
    }
}
