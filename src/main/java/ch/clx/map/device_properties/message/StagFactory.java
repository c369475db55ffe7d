/*
 * A Gson factory that supplies DevicePropertiesMessage$TypeAdapter for DevicePropertiesMessage and
 * for no other type.
 */
package ch.clx.map.device_properties.message;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class StagFactory implements TypeAdapterFactory {

  @SuppressWarnings("unchecked")
  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    final Class<T> rawType = (Class<T>) type.getRawType();

    // The identity comparison matches the exact class only, so subclasses and other types get
    // null, which tells Gson to try its next factory.
    if (rawType == DevicePropertiesMessage.class) {
      return (TypeAdapter<T>) new DevicePropertiesMessage$TypeAdapter(gson);
    }

    return null;
  }
}
