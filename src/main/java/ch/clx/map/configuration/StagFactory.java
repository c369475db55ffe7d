/*
 * Supplies Gson with dedicated adapters for ConfigurationResponse and ConfigurationMessage, each
 * built with the Gson instance; for any other type it returns null so Gson tries its next factory.
 */
package ch.clx.map.configuration;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class StagFactory implements TypeAdapterFactory {

    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
        final Class<? super T> rawType = type.getRawType();
        // Exact class comparison, so subclasses of these types are not matched.
        if (rawType == ConfigurationResponse.class) {
            return (TypeAdapter<T>) new ConfigurationResponse$TypeAdapter(gson);
        }
        if (rawType == ConfigurationMessage.class) {
            return (TypeAdapter<T>) new ConfigurationMessage$TypeAdapter(gson);
        }
        return null;
    }
}
