/*
 * Gson stream adapter that turns a ConfigurationResponse into a JSON object with uniqueMessageId
 * and configuration, and back. write skips null fields. read starts from the no-arg constructor,
 * assigns the keys it recognizes and skips the rest. configuration is a plain string, so the JSON
 * text it holds is embedded as an escaped string value, not as nested JSON.
 */
package ch.clx.map.configuration;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.nativeloader.u;

public final class ConfigurationResponse$TypeAdapter extends TypeAdapter<ConfigurationResponse> {
    public static final TypeToken<ConfigurationResponse> TYPE_TOKEN = TypeToken.get(ConfigurationResponse.class);
    private final Gson mGson;

    public ConfigurationResponse$TypeAdapter(Gson gson) {
        mGson = gson;
    }

    @Override
    public void write(JsonWriter out, ConfigurationResponse value) throws IOException {
        // A null response becomes JSON null, which read turns back into null.
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        {
            // Null fields are left out, so read leaves them unset.
            if (value.getUniqueMessageId() != null) {
                out.name("uniqueMessageId");
                TypeAdapters.STRING.write(out, value.getUniqueMessageId());
            }
            // Written as a string, e.g. {"a":1} becomes "{\"a\":1}".
            if (value.configuration != null) {
                out.name("configuration");
                TypeAdapters.STRING.write(out, value.configuration);
            }
        }
        out.endObject();
    }

    @Override
    public ConfigurationResponse read(JsonReader in) throws IOException {
        // Peeking lets null and non-object input be handled before anything is consumed.
        final JsonToken token = in.peek();
        if (JsonToken.NULL == token) {
            in.nextNull();
            return null;
        }

        if (JsonToken.BEGIN_OBJECT != token) {
            // A value that is not an object is consumed whole and yields null.
            in.skipValue();
            return null;
        }

        in.beginObject();
        ConfigurationResponse instance = new ConfigurationResponse();
        while (in.hasNext()) {
            String tagname = in.nextName();
            // The key compared here is the value of u.a(1012); when it matches, the message id is
            // set through setUniqueMessageId.
            if (tagname.equals(u.a(1012))) {
                instance.setUniqueMessageId(TypeAdapters.STRING.read(in));
            } else if ("configuration".equals(tagname)) {
                instance.configuration = TypeAdapters.STRING.read(in);
            } else {
                // Unknown keys are skipped so that extra fields do not stop parsing.
                in.skipValue();
            }
        }
        in.endObject();
        return instance;

    }
}
