/*
 * Converts DevicePropertiesMessage to and from JSON for Gson, and handles only the tag and
 * uniqueMessageId values. StagFactory returns this adapter when Gson asks for that exact class.
 * Writing emits an object holding whichever of the two values are non-null. Reading builds a new
 * message from a JSON object and ignores any other keys.
 */
package ch.clx.map.device_properties.message;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.nativeloader.NativeUtils;

public final class DevicePropertiesMessage$TypeAdapter extends TypeAdapter<DevicePropertiesMessage> {
  public static final TypeToken<DevicePropertiesMessage> TYPE_TOKEN = TypeToken.get(DevicePropertiesMessage.class);
  private final Gson mGson;

  public DevicePropertiesMessage$TypeAdapter(Gson gson) {
    this.mGson = gson;
  }

  @Override
  public void write(JsonWriter out, DevicePropertiesMessage value) throws IOException {
    // A null message is written as JSON null, not as an empty object.
    if (value == null) {
      out.nullValue();
      return;
    }
    out.beginObject();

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
  public DevicePropertiesMessage read(JsonReader in) throws IOException {
    final JsonToken peek = in.peek();
    if (JsonToken.NULL == peek) {
      in.nextNull();
      return null;
    }
    // Any other token, such as a string or an array, is consumed and yields null instead of
    // throwing.
    if (JsonToken.BEGIN_OBJECT != peek) {
      in.skipValue();
      return null;
    }
    in.beginObject();
    DevicePropertiesMessage newMessage = new DevicePropertiesMessage();
    while (in.hasNext()) {
      String name = in.nextName();
      // The uniqueMessageId key is compared with the string returned by
      // NativeUtils.nativeLookup(1089), while the tag key is the literal "tag".
      if (name.equals(NativeUtils.nativeLookup(1089))) {
        newMessage.uniqueMessageId = TypeAdapters.STRING.read(in);
      } else if (name.equals("tag")) {
        newMessage.setTag(TypeAdapters.STRING.read(in));
      } else {
        // An unknown key is skipped together with its value, so the loop stays positioned on the
        // next name.
        in.skipValue();
      }
    }
    in.endObject();
    return newMessage;
  }
}
