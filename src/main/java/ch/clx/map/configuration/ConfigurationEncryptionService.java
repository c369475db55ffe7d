/*
 * Adapter that passes each decrypt, decryptV1 and encrypt call unchanged to the wrapped
 * IEncryptionService, so configuration code depends only on IConfigurationEncryptionService.
 */
package ch.clx.map.configuration;

import ch.clx.map.encryption.IEncryptionService;

/**
 * IEncryptionService (mostly) exposed as IConfigurationEncryptionService.
 */
public class ConfigurationEncryptionService implements IConfigurationEncryptionService {
    private final IEncryptionService encryptionService;

    public ConfigurationEncryptionService(IEncryptionService encryptionService) {
        this.encryptionService = encryptionService;
    }

    @Override
    public byte[] decrypt(byte[] content) {
        return encryptionService.decrypt(content);
    }

    /**
     * Still needed by ConfigurationProvider's v2 migration, which reads files written with the V1
     * scheme.
     */
    @Override
    @Deprecated
    public byte[] decryptV1(byte[] content) {
        return encryptionService.decryptV1(content);
    }

    @Override
    public byte[] encrypt(byte[] content) {
        return encryptionService.encrypt(content);
    }
}
