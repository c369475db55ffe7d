package ch.clx.map.service_authentication;

import java.util.List;

/**
 * Interface for service authentication.
 */
public interface IServiceAuthentication {
  /**
   * Sets the authentication data to service authentication.
   *
   * @param authenticationData authentication token
   */
  void setAuthenticationData(IServiceAuthenticationData authenticationData);

  /**
   * Gets the authentication data for a service provider.
   *
   * @param serviceProvider service provider name
   * @return authentication token
   */
  IServiceAuthenticationData getAuthenticationData(String serviceProvider);

  /**
   * Gets all authentication data.
   *
   * @return list of authentication tokens
   */
  List<IServiceAuthenticationData> getAllAuthenticationData();

  /**
   * Registers a listener.
   *
   * @param listener authentication listener
   */
  void registerListener(IServiceAuthenticationListener listener);
}
