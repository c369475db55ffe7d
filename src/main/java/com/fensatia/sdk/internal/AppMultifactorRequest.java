package com.fensatia.sdk.internal;

import com.fensatia.sdk.AppMultifactor;
import com.fensatia.sdk.listener.AppMultifactorListener;

/**
 * An app multifactor request of the gateway for the app's listener (values), which AppMultifactorRequest$1
 * hands it with the callback that answers it.
 */
final class AppMultifactorRequest {
    final AppMultifactorListener values;
    final Request request;

    AppMultifactorRequest(AppMultifactorListener listener, Request request) {
        this.values = listener;
        this.request = request;
    }

    /**
     * The request: the multifactor the app is asked for.
     */
    static final class Request {
        final AppMultifactor values;

        Request(AppMultifactor multifactor) {
            this.values = multifactor;
        }
    }
}
