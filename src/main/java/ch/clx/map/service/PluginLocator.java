/*
 * Process-wide holder for the plugin provider. getInstance returns null until setInstance is
 * called. RootFeedback reads it when it is constructed.
 */
package ch.clx.map.service;

/**
 * Holds the global plugin provider.
 */
public final class PluginLocator {

  private static IPluginProvider instance;

  private PluginLocator() {
  }

  public static IPluginProvider getInstance() {
    return instance;
  }

  public static void setInstance(IPluginProvider instance) {
    PluginLocator.instance = instance;
  }

}
