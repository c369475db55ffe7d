/*
 * Gson stream adapter that turns a ConfigurationMessage into a JSON object and back. write emits
 * tag, uniqueMessageId and configuration, and only those that are non-null; strings go through
 * Gson's string adapter and the configuration tree through Stag's JsonObject adapter. read creates
 * an empty message, fills fields by key and skips unknown keys.
 */
package ch.clx.map.configuration;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.vimeo.stag.KnownTypeAdapters;

import java.io.IOException;

import app.nativeloader.u;

public final class ConfigurationMessage$TypeAdapter extends TypeAdapter<ConfigurationMessage> {
    /**
     * Token that identifies the type this adapter handles.
     */
    public static final TypeToken<ConfigurationMessage> TYPE_TOKEN = TypeToken.get(ConfigurationMessage.class);
    private final Gson mGson;

    public ConfigurationMessage$TypeAdapter(Gson gson) {
        mGson = gson;
    }

    @Override
    public void write(JsonWriter out, ConfigurationMessage value) throws IOException {
        // A null message becomes JSON null, which read turns back into null.
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        {
            // Null fields are omitted, not written as null, so read leaves them at the values the
            // constructor set.
            if (value.getTag() != null) {
                out.name("tag");
                TypeAdapters.STRING.write(out, value.getTag());
            }
            if (value.uniqueMessageId != null) {
                out.name("uniqueMessageId");
                TypeAdapters.STRING.write(out, value.uniqueMessageId);
            }
            if (value.configuration != null) {
                out.name("configuration");
                KnownTypeAdapters.JSON_OBJECT.write(out, value.configuration);
            }
        }
        out.endObject();
    }

    @Override
    public ConfigurationMessage read(JsonReader in) throws IOException {
        // Peeking first lets null and non-object input be handled without consuming a token that
        // isn't expected.
        final JsonToken token = in.peek();
        if (JsonToken.NULL == token) {
            in.nextNull();
            return null;
        }

        if (JsonToken.BEGIN_OBJECT != token) {
            // Any value that is not an object, e.g. an array or a number, is consumed whole and
            // yields null instead of an exception, so the reader ends up after it.
            in.skipValue();
            return null;
        }

        in.beginObject();
        // The protected constructor passes u.a(839) to the base; a tag key read later is then
        // given to setTag.
        ConfigurationMessage instance = new ConfigurationMessage();
        while (in.hasNext()) {
            String tagName = in.nextName();
            if ("tag".equals(tagName)) {
                instance.setTag(TypeAdapters.STRING.read(in));
            } else if ("uniqueMessageId".equals(tagName)) {
                instance.uniqueMessageId = TypeAdapters.STRING.read(in);
            } else if (tagName.equals(u.a(902))) {
                instance.configuration = KnownTypeAdapters.JSON_OBJECT.read(in);
            } else {
                // Unknown keys are skipped so that extra fields do not stop parsing.
                in.skipValue();
            }
        }
        // Consumes the closing brace, so the reader is left just after the object.
        in.endObject();
        return instance;

    }
}
