/*
 * Read-only view of device and app facts such as identifiers, version strings, form factor, camera
 * presence and a user agent.
 */
package ch.clx.map.device_properties;

public interface IDeviceProperties {
    String getDeviceId();

    String getDeviceSalt();

    String getAppVersion();

    String getAppName();

    String getManufacturer();

    String getUserAgent();

    boolean isTablet();

    boolean hasCamera();

    String getMapVersion();

    String getDeviceName();
}
