package ch.clx.map.pin;

import ch.clx.map.core.IMapError;

/**
 * Errors reported by the pin component.
 */
public enum PinError implements IMapError {
  /**
   * By the time this is reported, the stored secret and the retry count have been reset.
   */
  RETRY_LIMIT_REACHED,
  @Deprecated INCORRECT,
  CANCELED,
  @Deprecated UNSUPPORTED,
  @Deprecated NO_MATCH,
  UNKNOWN,
  GOBACK
}
