/*
 * Signals that a location permission step has finished, with no result passed.
 */
package com.fensatia.sdk.callback;

public interface LocationPermissionCallback {

    void onComplete();
}
