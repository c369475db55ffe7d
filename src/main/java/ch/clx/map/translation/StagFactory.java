/*
 * Gson factory that supplies TranslationMessage$TypeAdapter for TranslationMessage and returns
 * null for every other type, which makes Gson try its other factories.
 */
package ch.clx.map.translation;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class StagFactory implements TypeAdapterFactory
{
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type)
    {
        if (type.getRawType() == TranslationMessage.class) {
            return (TypeAdapter<T>) new TranslationMessage$TypeAdapter(gson);
        }

        return null;
    }
}
