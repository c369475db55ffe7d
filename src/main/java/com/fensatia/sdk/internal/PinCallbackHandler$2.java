/*
 * Posted by PinCallbackHandler. When run, it reads the handler's request and answer callback and
 * delivers them to resultCallback.
 */
package com.fensatia.sdk.internal;

final class PinCallbackHandler$2 implements Runnable {
    final PinCallbackHandler outer;

    PinCallbackHandler$2(PinCallbackHandler outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        outer.resultCallback.deliver(new InitiateCallToActionCallback.Result(outer.request, outer.answerCallback));
    }
}
