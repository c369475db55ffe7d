/*
 * Registers the deeplink service as a single instance, after first letting the app and
 * configuration modules register into the same registry.
 */
package ch.clx.map.deeplinks;

import ch.clx.map.app.AppModule;
import ch.clx.map.configuration.ConfigurationModule;
import ch.clx.map.service.IPluginRegistry;

@SuppressWarnings("WeakerAccess")
public final class DeeplinkModule {

    private DeeplinkModule() { }
    
    public static void use(IPluginRegistry appBuilder) {
    	AppModule.use(appBuilder);
    	ConfigurationModule.use(appBuilder);
    	
        // Services
        appBuilder.registerSingle(IDeeplinkService.class, DeeplinkService.class);
    }
}
