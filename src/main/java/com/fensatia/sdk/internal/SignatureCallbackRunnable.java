/*
 * When run, wraps the produced Signature in a SignatureAuthenticator bound to the step's owning
 * session. It sets that as the pending request's authentication, then completes the step's
 * callback with the request and the step's challenge.
 */
package com.fensatia.sdk.internal;

import java.security.Signature;

final class SignatureCallbackRunnable implements Runnable {
    private static int counter = 0;
    private static int state = 1;
    final AuthenticationFlow.Session.SignatureStep outer;
    final Signature signature;

    SignatureCallbackRunnable(AuthenticationFlow.Session.SignatureStep outer, Signature signature) {
        this.outer = outer;
        this.signature = signature;
    }

    @Override
    public final void run() {
        // SignatureAuthenticator is an inner class, so it is created through outer.owner and tied
        // to that session instance.
        AuthenticationFlow.Session.SignatureAuthenticator authenticator = this.outer.owner.new SignatureAuthenticator(this.signature);
        Authentication authentication = new Authentication(authenticator, false);
        // Assigned before onComplete so the Result built on the next line holds the
        // signature-based authentication.
        this.outer.request.authentication = authentication;
        this.outer.callback.onComplete(new InitiateCallToActionCallback.Result(this.outer.request, this.outer.challenge));
        int step = counter + 5;
        state = step % 128;
        if ((step % 2 == 0 ? 1 : 0) != 0) {
            try {
                ((SignatureCallbackRunnable) null).superHashCode();
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
