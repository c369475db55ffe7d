/*
 * Stand-in for the ThreatMetrix profiling SDK. The vendor's profiling service is not rebuilt: a
 * request collects nothing and sends nothing. It ends on the main thread, after profile has
 * returned, with TMX_OK and the request's session id once init has run, else with
 * TMX_NOT_INITIALISED.
 */
package com.threatmetrix.TrustDefender;

import android.os.Handler;
import android.os.Looper;

public final class TMXProfiling {

    private static final TMXProfiling INSTANCE = new TMXProfiling();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile TMXConfig config;

    private TMXProfiling() {
    }

    public static TMXProfiling getInstance() {
        return INSTANCE;
    }

    public void init(TMXConfig config) {
        this.config = config;
    }

    public TMXProfilingHandle profile(TMXProfilingOptions options, TMXEndNotifier notifier) {
        final String sessionID = options.sessionID;
        final TMXStatusCode status = config == null ? TMXStatusCode.TMX_NOT_INITIALISED : TMXStatusCode.TMX_OK;
        handler.post(() -> notifier.complete(new TMXProfilingHandle.Result(status, sessionID)));
        return new TMXProfilingHandle(sessionID);
    }

    public void scanPackages(TMXScanEndNotifier notifier) {
        handler.post(notifier::complete);
    }
}
