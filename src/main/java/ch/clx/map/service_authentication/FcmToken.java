package ch.clx.map.service_authentication;

import app.nativeloader.NativeUtils;

/**
 * Handler for FCM token object.
 */
public class FcmToken implements IServiceAuthenticationData {

  public static final String PROVIDER = "FCM";

  private final Object data;
  private final String stringRepresentation;

  /**
   * Initializes a new instance of FcmToken class.
   *
   * @param data FCM token
   */
  public FcmToken(Object data) {
    this.data = data;
    // Computed once; a null data throws NullPointerException here at construction.
    this.stringRepresentation = data.toString();
  }

  /**
   * Gets the authentication data.
   *
   * @return {@link Object}
   */
  @Override
  public Object getData() {
    return data;
  }

  /**
   * Gets the string representation of the data.
   *
   * @return {@link String}
   */
  @Override
  public String getStringRepresentation() {
    return stringRepresentation;
  }

  /**
   * Gets the service provider.
   *
   * @return {@link String}
   */
  @Override
  public String getServiceProvider() {
    // The provider key comes from the native lookup, not from the PROVIDER constant.
    return NativeUtils.nativeLookup(1135);
  }
}
