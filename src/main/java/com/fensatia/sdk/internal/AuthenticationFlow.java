package com.fensatia.sdk.internal;

import java.security.Signature;

/**
 * The authentication of an answer, in steps: the app PIN (PinStep) or a signature made after the
 * biometric prompt (SignatureStep). A finished step sets its request's Authentication and hands the
 * request and its challenge to the step's callback (PinCallbackRunnable, SignatureCallbackRunnable).
 */
final class AuthenticationFlow {

    interface Callback {
        void onComplete(InitiateCallToActionCallback.Result result);
    }

    /** Authenticates with the app PIN. */
    static final class PinAuthenticator {
        final String pin;

        PinAuthenticator(String pin) {
            this.pin = pin;
        }
    }

    /** One answer's authentication, with its steps. */
    static final class Session {

        /** Authenticates with the signature of the unlocked key. */
        final class SignatureAuthenticator {
            final Signature signature;

            SignatureAuthenticator(Signature signature) {
                this.signature = signature;
            }
        }

        final class PinStep {
            final CallToActionType request;
            final Callback callback;
            final String challenge;

            PinStep(CallToActionType request, Callback callback, String challenge) {
                this.request = request;
                this.callback = callback;
                this.challenge = challenge;
            }
        }

        final class SignatureStep {
            final Session owner = Session.this;
            final CallToActionType request;
            final Callback callback;
            final String challenge;

            SignatureStep(CallToActionType request, Callback callback, String challenge) {
                this.request = request;
                this.callback = callback;
                this.challenge = challenge;
            }
        }
    }
}
