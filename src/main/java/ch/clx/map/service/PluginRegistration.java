/*
 * One entry of the plugin container. It holds either a ready instance, a public constructor plus
 * the registrations of its parameter types, or a factory function. getInstance builds the object
 * lazily and caches it, so every type acts as a singleton. Constructor dependencies are resolved
 * recursively through their own registrations before construction.
 */
package ch.clx.map.service;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.function.Function;

import app.nativeloader.NativeUtils;

/**
 * Class that represents a Plugin Registration.
 */

class PluginRegistration {

  private Type interfaceType;
  /**
   * Package-private so PluginRegistry can set or clear these fields directly.
   */
  Object instance;
  Constructor<?> constructor;
  Function<IPluginProvider, ?> createObject;
  ArrayList<PluginRegistration> dependencies = new ArrayList<>();

  <T> PluginRegistration(Class<T> interfaceType) {
    this.interfaceType = interfaceType;
  }

  Object getInstance(IPluginProvider provider) {
    // A cached or registerInstance object is returned as is, and a new one is built only once.
    if (instance == null) {
      if (constructor != null || createObject != null) {
        instance = createInstance(provider);
      } else {
        // Reached by placeholder registrations that were created for a constructor parameter and
        // never filled in.
        throw new PluginLocatorException(String.format(
                "Interface %s was referenced as a dependency, but never registered.", interfaceType));
      }
    }

    return instance;
  }

  private Object createInstance(IPluginProvider provider) {
    String errorFormat = NativeUtils.nativeLookup(1359);
    if (constructor != null) {
      ArrayList<Object> objectDependencies = new ArrayList<>();
      // The dependencies list was built in parameter order, so the array passed to newInstance
      // lines up with the constructor's parameters.
      for (PluginRegistration dependency : dependencies) {
        Object js = dependency.getInstance(provider);
        objectDependencies.add(js);
      }
      try {
        // Needed because the constructor may be public while its class is package-private, as with
        // ServiceAuthentication.
        constructor.setAccessible(true);
        return constructor.newInstance(objectDependencies.toArray());
      } catch (InvocationTargetException ex) {
        // Unwraps the exception so the message comes from the constructor itself; the full
        // exception is kept as the cause.
        Throwable targetException = ex.getTargetException();
        throw new PluginLocatorException(String.format(errorFormat, interfaceType, targetException.getMessage()), ex);
      } catch (Exception ex2) {
        throw new PluginLocatorException(String.format(errorFormat, interfaceType, ex2.getMessage()), ex2);
      }
    } else {
      // The factory receives the provider so it can resolve its own dependencies.
      return createObject.apply(provider);
    }
  }

}
