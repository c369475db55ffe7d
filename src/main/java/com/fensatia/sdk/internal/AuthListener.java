/*
 * Holds SDK settings that must be set before the connection manager starts, so those setters throw
 * IllegalStateException once ConnectionManager.instance exists. The push messaging id can change
 * at any time and is sent at once over an active connection. Multifactor and security settings are
 * served by their singletons.
 */
package com.fensatia.sdk.internal;

import app.nativeloader.u;

public final class AuthListener implements com.fensatia.sdk.Config {
    private String googleCloudMessagingId;
    String accessPoint;
    String appMultifactorCapabilities;

    @Override // com.fensatia.sdk.Config
    public void setAccessPoint(String accessPoint) {
        // A true result from Validation.valueOf rejects the value, and the message expects a
        // length of 36.
        if (Validation.valueOf(accessPoint)) {
            throw new IllegalArgumentException(SdkLog.formatMessage("Access point should have length of 36"));
        } else if (ConnectionManager.instance != null) {
            throw new IllegalStateException(SdkLog.formatMessage(u.a(560)));
        } else {
            this.accessPoint = accessPoint;
        }
    }

    @Override // com.fensatia.sdk.Config
    public void setAppMultifactorCapabilities(String capabilities) {
        if (ConnectionManager.instance != null) {
            throw new IllegalStateException(SdkLog.formatMessage("App multifactor capabilities should be set before TransaktSDK is started"));
        }
        this.appMultifactorCapabilities = capabilities;
    }

    @Override // com.fensatia.sdk.Config
    @Deprecated
    public void setGoogleCloudMessagingId(String googleCloudMessagingId) {
        this.googleCloudMessagingId = googleCloudMessagingId;
        ConnectionManager appMultifactor = ConnectionManager.instance;
        // The new id is sent straight away only when a manager exists and its connection is
        // active; otherwise it is just kept.
        if (appMultifactor != null && appMultifactor.hasActiveConnection()) {
            new PushIdUpdateTask(appMultifactor).run();
        }
    }

    @Deprecated
    public String getGoogleCloudMessagingId() {
        return this.googleCloudMessagingId;
    }

    @Override // com.fensatia.sdk.Config
    public com.fensatia.sdk.MultifactorConfig getMultifactorConfig() {
        return UserNotification.getInstance();
    }

    @Override // com.fensatia.sdk.Config
    public com.fensatia.sdk.SecurityConfig getSecurityConfig() {
        return SecurityConfigSingleton.getInstance();
    }
}
