/*
 * Runs device profiling through the TrustDefender TMXProfiling singleton. initialize checks that
 * both configuration strings are non-empty and asks for coarse location permission; only then does
 * it configure the singleton and set isInitialized. doProfileRequest starts a profiling run for a
 * session id and returns a promise that CompletionNotifier resolves when the library reports
 * completion, after which a package scan starts. isInitialized is the only mutable state, and
 * ThreatmetrixModule reads it to decide whether to call initialize.
 */
package com.selrinix.rbs.threatmetrix;

import android.Manifest;
import android.app.Application;

import ch.clx.map.configuration.IConfigurationProvider;
import ch.clx.map.core.MapDonePipe;
import ch.clx.map.core.MapPromise;
import ch.clx.map.core.MapResponse;
import ch.clx.map.logging.ILogger;
import ch.clx.map.messaging.EmptyResponse;
import ch.clx.map.permissions.IPermissionService;

import com.threatmetrix.TrustDefender.TMXConfig;
import com.threatmetrix.TrustDefender.TMXEndNotifier;
import com.threatmetrix.TrustDefender.TMXProfiling;
import com.threatmetrix.TrustDefender.TMXProfilingHandle;
import com.threatmetrix.TrustDefender.TMXProfilingOptions;

import java.util.concurrent.TimeUnit;

import app.nativeloader.NativeUtils;

class ThreatmetrixProvider implements IThreatmetrixProvider {
    private final Application application;
    private final ThreatmetrixConfiguration configuration;
    private final IPermissionService permissionService;
    private final ILogger logger;
    private boolean isInitialized;

    public ThreatmetrixProvider(final Application application, final IConfigurationProvider configurationProvider, final IPermissionService permissionService, final ILogger logger) {
        this.application = application;
        // Loads a ThreatmetrixConfiguration from the configuration provider, under a key from a
        // native lookup.
        this.configuration = configurationProvider.get(NativeUtils.nativeLookup(784), ThreatmetrixConfiguration.class);
        this.permissionService = permissionService;
        this.logger = logger;
        this.isInitialized = false;
    }

    @Override
    public MapPromise<EmptyResponse> initialize() {
        logger.logDebug("Starting initialization Threatmetrix");
        // If either field is empty, setup stops: the promise still resolves normally, but
        // isInitialized stays false, so the promise alone does not show whether the start was
        // skipped.
        if (configuration.organisationID.isEmpty() || configuration.serverFingerprint.isEmpty()) {
            logger.logError("Threatmetrix configuration is empty - not started");

            return MapResponse.resolved(new EmptyResponse());
        }

        // register for location services when the "coarse location" permission is granted
        return permissionService.requestPermissions(Manifest.permission.ACCESS_COARSE_LOCATION).then((MapDonePipe<Boolean, EmptyResponse>) (isLocationAllowed) -> {
                    if (isLocationAllowed) {
                        logger.logDebug("Start Threatmetrix with location enabled");
                    } else {
                        logger.logDebug("Start Threatmetrix with location disabled");
                    }

                    // A denied permission still starts profiling, only without location services.
                    initialize(isLocationAllowed.booleanValue());
                    return MapResponse.resolved(new EmptyResponse());
                }
        );
    }

    private void initialize(final boolean enableLocation) {

        // Each profiling run gets 20 seconds before the library times it out; location
        // registration follows the permission result.
        TMXConfig config = new TMXConfig()
                .setOrgId(configuration.organisationID)
                .setFPServer(configuration.serverFingerprint)
                .setContext(application.getApplicationContext())
                .setProfileTimeout(20, TimeUnit.SECONDS)
                .setRegisterForLocationServices(enableLocation);

        TMXProfiling.getInstance().init(config);
        // Set only after init returns, so the flag means the library was configured, not merely
        // that setup was requested.
        isInitialized = true;

        logger.logDebug(String.format("Threatmetrix initialized with organisation id: %s fp server: %s", configuration.organisationID, configuration.serverFingerprint));
    }

    @Override
    public boolean isInitialized() {
        return isInitialized;
    }

    @Override
    public MapPromise<EmptyResponse> doProfileRequest(String sessionID) {
        logger.logDebug("Starting profiling request Threatmetrix");

        // Created unresolved and handed to the notifier; it resolves on the library's completion
        // callback, not when profile returns.
        final MapResponse<EmptyResponse> response = new MapResponse<>();

        TMXProfilingOptions options = new TMXProfilingOptions().setSessionID(sessionID);
        TMXProfilingHandle handle = TMXProfiling.getInstance().profile(options, new CompletionNotifier(response));

        // Logs the session id as reported by the returned handle.
        logger.logDebug("Threatmetrix do profiling request with session id: " + handle.getSessionID());

        return response;
    }

    /**
     * An inner, non-static class, so complete can use the enclosing provider's logger.
     */
    private class CompletionNotifier implements TMXEndNotifier {

        private final MapResponse<EmptyResponse> response;

        CompletionNotifier(MapResponse<EmptyResponse> response) {
            this.response = response;
        }

        @Override
        public void complete(TMXProfilingHandle.Result result) {
            logger.logDebug(NativeUtils.nativeLookup(2013)
                    + result.getStatus().toString()
                    + " - "
                    + result.getStatus().getDesc()
                    + " with session id: "
                    + result.getSessionID());

            // Resolves whatever status was reported, so the promise only signals that profiling
            // ended, not that it succeeded.
            this.response.resolve(new EmptyResponse());

            // profiling is finished, so the installed packages can now be scanned
            TMXProfiling.getInstance().scanPackages(() -> logger.logDebug("Threatmetrix PackageScan is completed"));
        }
    }
}
