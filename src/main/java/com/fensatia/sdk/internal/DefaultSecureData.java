package com.fensatia.sdk.internal;

import com.fensatia.sdk.SecureData;
import com.fensatia.sdk.SecureDataFailed;

/**
 * The SDK's secure data: the first commit's SecureDataImpl over the service key (EncryptKeySupplier),
 * the device's RSA key (SigningStep) for offline auths, the session that takes push auths and the
 * handler of offline auths. Without a service key nothing can be locked or unlocked.
 */
final class DefaultSecureData implements SecureData {
    private final AesGcmHelper helper;
    private final EncryptKeySupplier keys;
    private final SigningStep deviceKey;
    private final SessionContext session;
    private final OfflineAuthHandler offlineAuths;

    DefaultSecureData(AesGcmHelper helper, EncryptKeySupplier keys, SigningStep deviceKey, SessionContext session,
                      OfflineAuthHandler offlineAuths) {
        this.helper = helper;
        this.keys = keys;
        this.deviceKey = deviceKey;
        this.session = session;
        this.offlineAuths = offlineAuths;
    }

    private SecureData impl() throws SecureDataFailed {
        WrapSettings settings = keys.settings();
        if (settings == null) {
            throw new SecureDataFailed("No service key registered");
        }
        return new SecureDataImpl(helper, keys.selector(settings), deviceKey, settings, session, offlineAuths);
    }

    @Override
    public String lock(String dataToLock) {
        try {
            return impl().lock(dataToLock);
        } catch (SecureDataFailed e) {
            throw new IllegalStateException(SdkLog.tagged(e.getMessage()));
        }
    }

    @Override
    public String unlock(String jwe) throws SecureDataFailed {
        return impl().unlock(jwe);
    }

    @Override
    public void processPushAuth(String pushAuthPayload) throws SecureDataFailed {
        impl().processPushAuth(pushAuthPayload);
    }

    @Override
    public void processOfflineAuth(String offlineAuthPayload) throws SecureDataFailed {
        impl().processOfflineAuth(offlineAuthPayload);
    }
}
