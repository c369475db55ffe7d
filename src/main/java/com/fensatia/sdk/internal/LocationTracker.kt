package com.fensatia.sdk.internal

import android.content.Context
import android.os.Looper
import com.fensatia.sdk.listener.LocationPermissionListener

/**
 * Would give the device's location to gateway requests that carry it; no request is sent without
 * the gateway.
 */
class LocationTracker(context: Context, looper: Looper, permissionListener: LocationPermissionListener)
