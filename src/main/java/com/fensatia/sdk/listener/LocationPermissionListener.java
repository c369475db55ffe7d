/*
 * Called when location permission is needed; the callback carries the outcome back.
 */
package com.fensatia.sdk.listener;

import com.fensatia.sdk.callback.LocationPermissionCallback;

public interface LocationPermissionListener {

    void onPermissionRequired(LocationPermissionCallback callback);

}
