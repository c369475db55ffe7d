package ch.clx.map.service_authentication;

/**
 * Interface for service authentication storage.
 */
public interface IServiceAuthenticationStorage {
  /**
   * Stores the service authentication data into local store.
   *
   * @param authenticationData authentication token
   */
  void store(IServiceAuthenticationData authenticationData);

  /**
   * Verifies the service authentication data with local store.
   *
   * @param authenticationData authentication token
   * @return true if token changed or false for otherwise
   */
  boolean hasChanged(IServiceAuthenticationData authenticationData);
}
