package ch.clx.map.service_authentication;

/**
 * Interface for a storage factory.
 */
public interface IServiceAuthenticationStorageFactory {
  /**
   * Creates a service authentication storage.
   *
   * @param namespace namespace used to store service authentication data
   * @return service authentication storage
   */
  IServiceAuthenticationStorage createStorage(String namespace);
}
