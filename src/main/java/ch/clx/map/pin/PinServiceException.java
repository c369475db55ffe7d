package ch.clx.map.pin;

/**
 * Thrown when the pin retry count cannot be stored.
 */
public class PinServiceException extends RuntimeException {
  /**
   * Unchecked, so it can be thrown from inside promise callbacks.
   */
  public PinServiceException(String errorMessage) {
    super(errorMessage);
  }
}
