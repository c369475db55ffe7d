/*
 * Registers one shared GsonBuilder carrying the Stag adapter factory, and registers JsonParser as
 * the single IJsonParser.
 */
package ch.clx.map.core;

import ch.clx.map.service.IPluginRegistry;

import com.google.gson.GsonBuilder;
import com.vimeo.stag.generated.Stag;

/**
 * Registers the json services.
 */
public final class JsonModule {

    private JsonModule() {
    }

    public static void use(final IPluginRegistry registry) {

        GsonBuilder gsonBuilder = new GsonBuilder();
        // Adding the factory here means every Gson built from this builder instance uses it.
        gsonBuilder.registerTypeAdapterFactory(new Stag.Factory());

        registry.registerInstance(GsonBuilder.class, gsonBuilder);
        registry.registerSingle(IJsonParser.class, JsonParser.class);
    }
}
