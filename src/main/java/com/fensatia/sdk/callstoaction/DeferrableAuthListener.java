package com.fensatia.sdk.callstoaction;

import com.fensatia.sdk.Service;

/**
 * A listener for a deferred auth request.
 */
public interface DeferrableAuthListener {

    /**
     * A callback to the listener when a deferred auth is received.
     *
     * @param service the deferred service.
     * @param auth the deferred auth.
     */
    void onDeferrableAuthReceived(Service service, DeferrableAuth auth);
}
