/*
 * When run, wraps the entered PIN in a PinAuthenticator and attaches it as the authentication of
 * the step's pending request. It then hands that request and the step's challenge to the step's
 * callback as an InitiateCallToActionCallback.Result.
 */
package com.fensatia.sdk.internal;

final class PinCallbackRunnable implements Runnable {
    private static int counter = 0;
    private static int state = 1;
    final AuthenticationFlow.Session.PinStep outer;
    final String pin;

    PinCallbackRunnable(AuthenticationFlow.Session.PinStep outer, String pin) {
        this.outer = outer;
        this.pin = pin;
    }

    @Override
    public final void run() {
        AuthenticationFlow.PinAuthenticator authenticator = new AuthenticationFlow.PinAuthenticator(this.pin);
        Authentication authentication = new Authentication(authenticator, false);
        // Set before onComplete so the Result built on the next line carries the request with its
        // PIN authentication attached.
        this.outer.request.authentication = authentication;
        this.outer.callback.onComplete(new InitiateCallToActionCallback.Result(this.outer.request, this.outer.challenge));
        int step = counter + 101;
        state = step % 128;
        int parity = step % 2;
    }
}
