/*
 * Contract for the device profiling service: initialize it once, check readiness, then run
 * profiling for a session id, with each asynchronous step returning a promise.
 */
package com.selrinix.rbs.threatmetrix;

import ch.clx.map.core.MapPromise;
import ch.clx.map.messaging.EmptyResponse;

public interface IThreatmetrixProvider
{
    MapPromise<EmptyResponse> initialize();
    boolean isInitialized();
    MapPromise<EmptyResponse> doProfileRequest(String sessionID);
}
