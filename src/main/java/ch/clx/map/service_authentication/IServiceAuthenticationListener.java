package ch.clx.map.service_authentication;

/**
 * Interface for authentication listener.
 */
public interface IServiceAuthenticationListener {
  /**
   * Get called when service data changed.
   *
   * @param authenticationData authentication token
   */
  void serviceDidUpdate(IServiceAuthenticationData authenticationData);
}
