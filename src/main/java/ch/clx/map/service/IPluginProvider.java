package ch.clx.map.service;

/**
 * Interface Plugin Provider used for Plugin Locator.
 */
public interface IPluginProvider {

  <T> T resolve(Class<T> type);
}
