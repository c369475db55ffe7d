/*
 * Unchecked failure raised by the plugin service classes. The constructors are package-private, so
 * only that package creates it.
 */
package ch.clx.map.service;

/**
 * Generic exception for PluginLocator.
 */
public class PluginLocatorException extends RuntimeException {

  PluginLocatorException(String message, Throwable cause) {
    super(message, cause);
  }

  PluginLocatorException(String message) {
    super(message);
  }


}
