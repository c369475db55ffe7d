/*
 * Registers the design services as single instances and adds a commit action that copies resolved
 * services into the static fields the custom views read. Views built before that action runs find
 * those fields null and skip their styling.
 */
package ch.clx.map.design;

import ch.clx.map.app.AppModule;
import ch.clx.map.configuration.ConfigurationModule;
import ch.clx.map.core.Action;
import ch.clx.map.service.IPluginProvider;
import ch.clx.map.service.IPluginRegistry;

import app.nativeloader.u;

@SuppressWarnings("WeakerAccess")
public final class DesignModule {

    private DesignModule() { }

    public static void use(IPluginRegistry appBuilder) {
        AppModule.use(appBuilder);
        ConfigurationModule.use(appBuilder);

        // Services
        appBuilder.registerSingle(IResourceIdentifier.class, ResourceIdentifier.class);
        appBuilder.registerSingle(IDesignService.class, DesignService.class);
        appBuilder.registerSingle(IColorParser.class, ColorParser.class);
        appBuilder.registerSingle(IFontLoader.class, FontLoader.class);
        appBuilder.registerSingle(IDesignProvider.class, DesignProvider.class);
        appBuilder.registerSingle(IMapFrameLayoutCustomizer.class, MapFrameLayoutCustomizer.class);

        // Initialize static references
        Action<IPluginProvider> mapButtonStyledAttributesAction = serviceProvider -> {
            IDesignService designService = serviceProvider.resolve(IDesignService.class);
            MapFrameLayout.designService = designService;
            MapFrameLayout.customizer = serviceProvider.resolve(IMapFrameLayoutCustomizer.class);
            MapButton.designService = designService;
            MapTextView.designService = designService;
        };

        // The action is queued under a key for the registry's commit step rather than run here.
        appBuilder.addCommitAction(u.a(1468), mapButtonStyledAttributesAction);
    }
}
