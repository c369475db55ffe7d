package com.fensatia.sdk.internal;

/**
 * After the connect, on the callback executor: a Google Cloud Messaging id the app set through
 * the deprecated Config setter goes into the push config, so the gateway gets the push token
 * (the flow's next gate moves to stage 4 once there is one).
 */
final class PostConnectStep extends FlowStep {
    private final ConnectionManager manager;

    PostConnectStep(ConnectionManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    @SuppressWarnings("deprecation")
    final void execute() {
        String id = ConnectionManager.getAuthListener().getGoogleCloudMessagingId();
        com.fensatia.sdk.push.config.PushConfigService service = this.manager.pushConfigService;
        if (id != null && service != null) {
            service.updatePushConfig(service.getPushConfig()
                    .setPushConfigType(com.fensatia.sdk.push.config.PushConfigType.FIREBASE_CLOUD_MESSAGING).setToken(id));
        }
    }
}
