/*
 * Converts TranslationMessage to JSON and back for Gson, handling only its tag and uniqueMessageId
 * values. write emits an object containing whichever of the two are non-null. read builds a fresh
 * message from a JSON object, keeps those two fields and skips all others.
 */
package ch.clx.map.translation;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.nativeloader.NativeUtils;

public final class TranslationMessage$TypeAdapter extends TypeAdapter<TranslationMessage>
{
    public static final TypeToken<TranslationMessage> TYPE_TOKEN = TypeToken.get(TranslationMessage.class);
    private final Gson mGson;

    public TranslationMessage$TypeAdapter(Gson gson)
    {
        mGson = gson;
    }

    @Override
    public void write(JsonWriter out, TranslationMessage value) throws IOException
    {
        if (value == null) {
            out.nullValue();
            return;
        }

        out.beginObject();

        // Null values are left out rather than written as JSON null.
        if (value.getTag() != null) {
            out.name("tag");
            TypeAdapters.STRING.write(out, value.getTag());
        }

        if (value.uniqueMessageId != null) {
            out.name("uniqueMessageId");
            TypeAdapters.STRING.write(out, value.uniqueMessageId);
        }

        out.endObject();
    }

    @Override
    public TranslationMessage read(JsonReader in) throws IOException
    {
        JsonToken t = in.peek();
        if (JsonToken.NULL == t) {
            in.nextNull();
            return null;
        } else if (JsonToken.BEGIN_OBJECT != t) {
            in.skipValue();
            return null;
        }

        in.beginObject();

        TranslationMessage message = new TranslationMessage();

        while(in.hasNext()) {
            String nextName = in.nextName();
            // The field name for uniqueMessageId comes from NativeUtils.nativeLookup(509).
            if (nextName.equals(NativeUtils.nativeLookup(509))) {
                message.uniqueMessageId = TypeAdapters.STRING.read(in);
            } else if (nextName.equals("tag")) {
                message.setTag(TypeAdapters.STRING.read(in));
            } else {
                // Unknown names are skipped, so extra fields do not stop parsing.
                in.skipValue();
            }
        }

        in.endObject();
        return message;
    }
}
