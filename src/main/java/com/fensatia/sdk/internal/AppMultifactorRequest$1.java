/*
 * Forwards a multifactor request to its handler when run. It passes the outer request's stored
 * values and the callback given at construction to the handler's onAppMultifactor. The static
 * counters only choose between two branches that both make that same call.
 */
package com.fensatia.sdk.internal;

import com.fensatia.sdk.callback.AppMultifactorCallback;

final class AppMultifactorRequest$1 implements Runnable {
    private static int sequence = 1;
    private static int tick = 0;
    final AppMultifactorRequest outer;
    final AppMultifactorCallback callback;

    AppMultifactorRequest$1(AppMultifactorRequest onupdate, AppMultifactorCallback appMultifactorCallback) {
        this.outer = onupdate;
        this.callback = appMultifactorCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = tick + 91;
        sequence = i % 128;
        if (!(i % 2 != 0)) {
            this.outer.values.onAppMultifactor(this.outer.request.values, this.callback);
            int length = ((java.lang.Object[]) null).length;
        } else {
            this.outer.values.onAppMultifactor(this.outer.request.values, this.callback);
        }
        int i3 = tick + 121;
        sequence = i3 % 128;
        int i4 = i3 % 2;
    }
}
