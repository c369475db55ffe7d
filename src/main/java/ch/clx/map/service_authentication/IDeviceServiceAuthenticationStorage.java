package ch.clx.map.service_authentication;

/**
 * Interface for the IDeviceServiceAuthentication.
 */
public interface IDeviceServiceAuthenticationStorage extends IServiceAuthenticationStorage {
}
