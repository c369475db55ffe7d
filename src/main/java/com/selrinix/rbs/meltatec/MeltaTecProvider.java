/*
 * Starts the MeltaTec client lazily. A start needs a current activity, taken from lifecycle
 * messages, a non-null session ID and a non-empty server URL. tryStart is called from the
 * lifecycle listener, updateSessionID and updateContext while the client is not started, so the
 * first call that finds all three starts it. Once started, a new non-empty session ID opens a new
 * client session. Exceptions thrown by client calls are caught and logged, not rethrown.
 */
package com.selrinix.rbs.meltatec;

import android.app.Activity;
import android.app.Application;

import ch.clx.map.app.ActivityLifecycleChangedMessage;
import ch.clx.map.configuration.IConfigurationProvider;
import ch.clx.map.logging.ILogger;
import ch.clx.map.messaging.IMessageRegistrar;
import ch.clx.map.messaging.MessageListener;

import com.meltatec.client.android.sdk.MeltaTecClient;
import com.meltatec.client.android.sdk.contract.ExtendedOptions;

import app.nativeloader.NativeUtils;

class MeltaTecProvider implements IMeltaTecProvider {

    private final Application application;
    private final MeltaTecConfiguration configuration;
    private final ILogger logger;
    /**
     * Latest session ID, stored even before start so a later tryStart can use it.
     */
    private String session;
    /**
     * Set only after start returns without throwing, so a failed start is tried again on the next
     * trigger.
     */
    private boolean started;
    /**
     * Last activity from a lifecycle message; it can be overwritten with null.
     */
    private Activity activity;


    public MeltaTecProvider(Application application, IConfigurationProvider configurationProvider, IMessageRegistrar messageRegistrar, ILogger logger){
        this.application = application;
        // With a null or empty serverUrl here, tryStart never starts the client.
        configuration = configurationProvider.get(NativeUtils.nativeLookup(2045), MeltaTecConfiguration.class);
        this.logger = logger;

        messageRegistrar.registerListener(new MessageListener<>(ActivityLifecycleChangedMessage.class, msg -> {
            activity = msg.activity;
            // Every lifecycle message replaces activity, but a start is attempted only when the
            // new one is non-null.
            if (activity != null && !started){
                tryStart();
            }
        }));
    }

    @Override
    public void updateSessionID(String sessionID) {
        session = sessionID;
        // Once started, a null or empty ID is still stored but not sent to the client.
        if(started){
            try {
                if(sessionID != null && !sessionID.isEmpty()){
                    MeltaTecClient.INSTANCE.startNewSession(session);
                    logger.logDebug("MeltaTec reset session");
                }
            } catch (Exception ex){
                logger.logError("Failed to update session id for MeltaTec.", ex);
            }
        } else {
            // Before start, a null session ID keeps tryStart from starting.
            tryStart();
        }
        logger.logDebug("MeltaTec updated session id");
    }

    @Override
    public void updateContext(String context) {
        if(!started){
            // A start is attempted first so the context can reach a client that has just been
            // started.
            tryStart();
        }
        if(!context.isEmpty()){
            try {
                MeltaTecClient.INSTANCE.changeContext(context);
            } catch (Exception ex){
                logger.logError("Failed to set MeltaTec context to " + context, ex);
            }
        }

    }

    private void tryStart() {
        // The started check stops repeated triggers from calling start twice.
        if(activity != null && session != null && configuration.serverUrl != null && !configuration.serverUrl.isEmpty() && !started){
            try {
                ExtendedOptions options = new ExtendedOptions();
                options.setEnableHybridSolution(true);
                MeltaTecClient.INSTANCE.start(configuration.serverUrl, application, session, options, activity);
                started = true;
                logger.logDebug("MeltaTec started with url: " + configuration.serverUrl);
            } catch (Exception ex){
                logger.logError(String.format("Failed to start MeltaTec with params: Server URL -> [%s]", configuration.serverUrl), ex);
            }
        }
    }
}
