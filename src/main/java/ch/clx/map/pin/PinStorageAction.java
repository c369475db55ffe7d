package ch.clx.map.pin;

/**
 * Storage actions used by the pin entry component.
 */

public enum PinStorageAction  {
  /**
   * First PIN set.
   */
  SET_PIN,
  /**
   * PIN confirmation needed.
   */
  CONFIRM_PIN,
  /**
   * Authentication for value access.
   */
  AUTHENTICATE_PIN,
  /**
   * Authentication for PIN change.
   */
  AUTHENTICATE_CHANGE_PIN
}
