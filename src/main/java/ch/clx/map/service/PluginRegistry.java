/*
 * Builds the type-to-registration map behind the plugin container. Registering a class takes its
 * single public constructor and records a registration for each parameter type, creating empty
 * placeholders that later calls fill in. For that reason registration order does not matter, as
 * long as every dependency is registered before it is resolved. commit wraps the map in a provider
 * and runs the commit actions, then the post-commit actions, each group in insertion order.
 */
package ch.clx.map.service;

import ch.clx.map.core.Action;

import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.function.Function;

import app.nativeloader.NativeInit;
import app.nativeloader.NativeUtils;

/**
 * Class that handles all Plugin Registrations and Storage with commit actions.
 */

public class PluginRegistry implements IPluginRegistry {
  /**
   * Holds one registration per type, shared with every dependency list that refers to it.
   */
  private final HashMap<Type, PluginRegistration> registrations = new HashMap<>();
  /**
   * Insertion-ordered; putting an existing key replaces the action but keeps its original
   * position.
   */
  private final LinkedHashMap<String, Action<IPluginProvider>> commitActions = new LinkedHashMap<>();
  private final LinkedHashMap<String, Action<IPluginProvider>> postCommitActions = new LinkedHashMap<>();

  static {
    // Runs once when the class is loaded, before any registry instance exists.
    NativeInit.init();
  }

  public <T> IPluginRegistry registerSingle(Class<T> interfaceType, Class<? extends T> implType) {
    PluginRegistration registration = getOrCreateRegistration(interfaceType);
    // The cache is cleared before the checks below, so even a call that throws drops the cached
    // instance and leaves the registration in the map.
    registration.instance = null;

    // getConstructors returns only public constructors, so a class with one public and one private
    // constructor passes, using the public one.
    Constructor<?>[] implConstructors = implType.getConstructors();

    if (implConstructors.length == 0) {
      throw new PluginLocatorException(implType + " must have a single visible constructor.");
    }

    if (implConstructors.length > 1) {
      throw new PluginLocatorException(implType + NativeUtils.nativeLookup(140));
    }

    // Removes any earlier factory so only the constructor path applies.
    registration.createObject = null;

    registration.constructor = implConstructors[0];

    registration.dependencies =
            getOrCreateRegistrations(registration.constructor.getParameterTypes());
    return this;
  }

  public <T> IPluginRegistry registerSingle(Class<T> interfaceType,
                                            Function<IPluginProvider, T> createObject) {
    PluginRegistration registration = getOrCreateRegistration(interfaceType);
    // Drops a cached instance so the new factory takes effect on the next resolve.
    registration.instance = null;
    registration.constructor = null;
    registration.createObject = createObject;
    return this;
  }

  private ArrayList<PluginRegistration> getOrCreateRegistrations(Class<?>[] dependencyTypes) {
    ArrayList<PluginRegistration> dependencies = new ArrayList<>();
    for (Class<?> dependencyType : dependencyTypes) {
      PluginRegistration dependency = getOrCreateRegistration(dependencyType);
      dependencies.add(dependency);
    }
    return dependencies;
  }

  /**
   * Returns the existing registration, so a placeholder made for a dependency is the same object
   * that a later registration fills in.
   */
  private PluginRegistration getOrCreateRegistration(Class<?> type) {
    PluginRegistration registration = registrations.get(type);
    if (registration != null) {
      return registration;
    }
    registration = new PluginRegistration(type);
    registrations.put(type, registration);
    return registration;
  }

  public <T> IPluginRegistry registerInstance(Class<T> type, T obj) {
    PluginRegistration registration = getOrCreateRegistration(type);
    // Only the instance is set; an earlier constructor or factory stays but is never used, because
    // getInstance returns the instance first.
    registration.instance = obj;
    return this;
  }

  public IPluginProvider commit() {
    // The provider shares the live map rather than a snapshot.
    PluginProvider provider = new PluginProvider(registrations);
    for (Action<IPluginProvider> action : commitActions.values()) {
      action.invoke(provider);
    }
    // Runs only after every commit action has finished.
    for (Action<IPluginProvider> action : postCommitActions.values()) {
      action.invoke(provider);
    }
    return provider;
  }

  public IPluginRegistry addCommitAction(String key, Action<IPluginProvider> action) {
    commitActions.put(key, action);

    return this;
  }

  public IPluginRegistry addPostCommitAction(String key, Action<IPluginProvider> action) {
    postCommitActions.put(key, action);

    return this;
  }

}
