package ch.clx.map.service_authentication;

/**
 * Interface for authentication data.
 */
public interface IServiceAuthenticationData {
  /**
   * Gets the authentication data.
   *
   * @return {@link Object}
   */
  Object getData();

  /**
   * Gets the string representation of the data.
   *
   * @return {@link String}
   */
  String getStringRepresentation();

  /**
   * Gets the service provider.
   *
   * @return {@link String}
   */
  String getServiceProvider();
}
