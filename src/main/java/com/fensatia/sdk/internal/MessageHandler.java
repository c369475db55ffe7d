package com.fensatia.sdk.internal;

/**
 * Hears what the gateway's service manager sends on the session (MessageDecoder dispatches it by
 * name): the registered services, one service's info, a push auth for a service and a request to
 * fetch the services again. As the session's command backend it also takes its commands.
 */
public interface MessageHandler extends Validator {
    void values();

    void handlePushAuth(CallToActionRecord message);

    void getAuthId(TrustedCertificateCallback service);

    void onServicesResult(ServicesPayload services);
}
