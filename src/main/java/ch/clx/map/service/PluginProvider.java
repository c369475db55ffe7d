/*
 * Resolves a type by looking up its registration and asking it for its instance, which is created
 * on first use and then reused. It holds the same map object that PluginRegistry passes in commit,
 * so registrations made on the registry afterwards are visible too.
 */
package ch.clx.map.service;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.NoSuchElementException;

import app.nativeloader.NativeUtils;

/**
 * Plugin Provider internal class for Plugin Container.
 */

class PluginProvider implements IPluginProvider {
  private HashMap<Type, PluginRegistration> registrations = new HashMap<>();

  PluginProvider(HashMap<Type, PluginRegistration> registrations) {
    this.registrations = registrations;
  }

  @Override
  public <T> T resolve(Class<T> type) {
    PluginRegistration registration = registrations.get(type);
    if (registration == null) {
      // Thrown when the type was never registered and never appeared as a constructor parameter of
      // a registered class.
      throw new NoSuchElementException(NativeUtils.nativeLookup(267) + type);
    }
    return (T) registration.getInstance(this);
  }

}
