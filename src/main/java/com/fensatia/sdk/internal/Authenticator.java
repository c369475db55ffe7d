package com.fensatia.sdk.internal;

/**
 * Answers the auths that carry a challenge (a challenge spec and an enabled multifactor button):
 * through the service's call-to-action flow, which signs the answer with the user certificate
 * that the connect enrols (SecurityConfig).
 */
public class Authenticator {

    /** Called once the manager is set up; the challenge answers need nothing made beforehand. */
    void AppMultifactor() {
    }

    void valueOf(CallToActionType callToActionType, com.fensatia.sdk.callback.AuthAnswerCallback callback,
                 InitiateCallToActionCallback flow, SecurityConfig config) {
        flow.handle(new InitiateCallToActionCallback.Answer(callToActionType, callback));
    }
}
