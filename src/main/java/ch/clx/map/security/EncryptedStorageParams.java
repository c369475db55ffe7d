/*
 * Lists the known encrypted storages, each with its storage name and a secret component string.
 * fromValue finds an entry by exact, case-sensitive name and returns null for unknown names. A
 * non-null result is what lets the factory and the migrator treat a storage as known.
 */
package ch.clx.map.security;

public enum EncryptedStorageParams {
    DEVICE_AUTH_STORAGE("DeviceAuth", "app.id"),
    PUSHTAN_AUTH_STORAGE("PushTANAuthenticator", "PushTANAuthenticator.PushTANEntryKey"),
    FOTOTAN_AUTH_STORAGE("FotoTANAuthenticator", "FotoTANAuthenticator.FotoTANEntryKey"),
    DEVICE_MANAGER_STORAGE("DeviceManager", "DeviceManager.DeviceManagerEntryKey"),
    BIOMETRIC("Biometric", "BiometricStorage.BiometricEntryKey"),
    FINGERPRINT("Fingerprint", "BiometricStorage.FingerprintEntryKey"),
    PIN("Pin", "PinStorage.PinEntryKey"),
    TEST("SomeStorage", ""),
    ;

    private String name;
    private String secretComponent;

    private EncryptedStorageParams(String storageName, String component) {
        this.name = storageName;
        this.secretComponent = component;
    }

    public String getName(){
        return this.name;
    }

    public String getSecretComponent(){
        return this.secretComponent;
    }

    /**
     * Linear scan in declaration order; a null value matches no entry and returns null.
     */
    public static EncryptedStorageParams fromValue(String value) {
        for (EncryptedStorageParams params : EncryptedStorageParams.values()) {
            if (params.getName().equals(value)) {
                return params;
            }
        }

        return null;
    }
}
