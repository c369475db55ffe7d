package ch.clx.map.service_authentication;

import ch.clx.map.device_properties.IDeviceProperties;
import ch.clx.map.key_value.IKeyValueStoreFactory;
import ch.clx.map.key_value.KeyValueStore;

import java.security.MessageDigest;

/**
 * Service authentication storage.
 */
class ServiceAuthenticationStorage implements IServiceAuthenticationStorage {
  private final IDeviceProperties deviceProperties;
  private final KeyValueStore keyValueStore;

  /**
   * Initializes a new instance of ServiceAuthenticationStorage class.
   *
   * @param deviceProperties device properties instance
   * @param factory          key value store factory
   * @param namespace        namespace used for storing tokens
   */
  public ServiceAuthenticationStorage(IDeviceProperties deviceProperties,
                                      IKeyValueStoreFactory factory,
                                      String namespace) {
    this.deviceProperties = deviceProperties;
    this.keyValueStore = factory.createStore(namespace);
  }

  /**
   * Stores the service authentication data into local store.
   *
   * @param authenticationData authentication token
   */
  @Override
  public void store(IServiceAuthenticationData authenticationData) {
    // Stores the token combined with the device id, so a changed device id also makes hasChanged
    // report true.
    keyValueStore.set(authenticationData.getServiceProvider(),
            getBytes(authenticationData.getStringRepresentation()));
  }

  /**
   * Verifies the service authentication data with local store.
   *
   * @param authenticationData authentication token
   * @return true if token changed or false for otherwise
   */
  @Override
  public boolean hasChanged(IServiceAuthenticationData authenticationData) {
    byte[] existingToken = keyValueStore.get(authenticationData.getServiceProvider());
    // An empty stored value always counts as changed.
    if (existingToken.length == 0) {
      return true;
    }
    byte[] token = getBytes(authenticationData.getStringRepresentation());
    // Constant-time comparison of the stored and recomputed bytes.
    return !MessageDigest.isEqual(token, existingToken);
  }

  private byte[] getBytes(String token) {
    String deviceIdentifier = deviceProperties.getDeviceId();
    // Token "abc" with device id "42" is stored as "abc42"; without a device id it is stored as
    // "abc".
    if (deviceIdentifier == null) {
      return convertToBytes(token);
    }
    return convertToBytes(token + deviceIdentifier);
  }

  private byte[] convertToBytes(String aChar) {
    // Uses the platform default charset, so the stored bytes depend on it.
    return aChar.getBytes();
  }

}
