package com.fensatia.sdk.internal

/**
 * Would tell the parts of the SDK that wait on a service (syncs, pending answers) that it failed;
 * nothing waits on the gateway here.
 */
class NotificationCenter
