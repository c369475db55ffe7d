/*
 * Registers RequestFactory as the single implementation for IRequestFactory in the given plugin
 * registry.
 */
package ch.clx.map.request;

import ch.clx.map.service.IPluginRegistry;

public final class RequestModule {
    private RequestModule(){}

    public static void use(IPluginRegistry registry){
        registry.registerSingle(IRequestFactory.class, RequestFactory.class);
    }
}
