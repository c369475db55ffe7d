/*
 * Registers RequestCodeGenerator as the IRequestCodeGenerator implementation through the
 * registry's registerSingle.
 */
package ch.clx.map.core;

import ch.clx.map.service.IPluginRegistry;

public final class RequestCodeModule {

    private RequestCodeModule() {
    }

    public static void use(final IPluginRegistry registry) {
        registry.registerSingle(IRequestCodeGenerator.class, RequestCodeGenerator.class);
    }
}
