/*
 * Contract for building the plugin container. Types are registered by implementation class, by
 * factory function or as a ready instance. commit then turns the registrations into a provider and
 * runs the named commit actions and post-commit actions against it.
 */
package ch.clx.map.service;

import ch.clx.map.core.Action;

import java.util.function.Function;

public interface IPluginRegistry {

  <T> IPluginRegistry registerSingle(Class<T> interfaceType, Class<? extends T> implType);

  <T> IPluginRegistry registerSingle(Class<T> interfaceType, Function<IPluginProvider, T> createObject);

  <T> IPluginRegistry registerInstance(Class<T> type, T obj);

  IPluginProvider commit();

  IPluginRegistry addCommitAction(String name, Action<IPluginProvider> action);

  IPluginRegistry addPostCommitAction(String name, Action<IPluginProvider> action);
}
