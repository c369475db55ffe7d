package com.vimeo.stag.generated;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * The project-wide entry point that Stag's annotation processor generates: one factory that asks
 * each package's StagFactory in turn. Types that no package factory knows are left to Gson.
 */
public final class Stag {

    private Stag() {
    }

    public static final class Factory implements TypeAdapterFactory {

        private final TypeAdapterFactory[] packageFactories = {
                new ch.clx.map.configuration.StagFactory(),
                new ch.clx.map.device_properties.message.StagFactory(),
                new ch.clx.map.translation.StagFactory()
        };

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            for (TypeAdapterFactory factory : packageFactories) {
                TypeAdapter<T> adapter = factory.create(gson, type);
                if (adapter != null) {
                    return adapter;
                }
            }
            return null;
        }
    }
}
