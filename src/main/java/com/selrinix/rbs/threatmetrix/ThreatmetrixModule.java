/*
 * Wires the device profiling provider into the plugin registry. use registers the modules it
 * depends on and binds ThreatmetrixProvider to IThreatmetrixProvider. It then adds a commit action
 * that resolves the provider and the message registrar. That action ties provider initialization
 * to activity lifecycle messages and sends each DoProfileRequestMessage to the provider's
 * profiling call.
 */
package com.selrinix.rbs.threatmetrix;

import ch.clx.map.app.ActivityLifecycleChangedMessage;
import ch.clx.map.app.AppModule;
import ch.clx.map.configuration.ConfigurationModule;
import ch.clx.map.core.Action;
import ch.clx.map.core.MapPromise;
import ch.clx.map.logging.LoggerModule;
import ch.clx.map.messaging.EmptyResponse;
import ch.clx.map.messaging.IMessageRegistrar;
import ch.clx.map.messaging.MessageHandler;
import ch.clx.map.messaging.MessageListener;
import ch.clx.map.permissions.PermissionsModule;
import ch.clx.map.service.IPluginProvider;
import ch.clx.map.service.IPluginRegistry;

import app.nativeloader.NativeUtils;

public final class ThreatmetrixModule
{
    /**
     * Private constructor: the class only offers the static use method.
     */
    private ThreatmetrixModule()
    {
    }

    public static void use(IPluginRegistry registry)
    {
        // These four modules are registered ahead of the provider, whose constructor takes an
        // Application, an IConfigurationProvider, an IPermissionService and an ILogger.
        AppModule.use(registry);
        ConfigurationModule.use(registry);
        LoggerModule.use(registry);
        PermissionsModule.use(registry);

        {
            final IPluginRegistry registryLocal = registry;
            // registerSingle returns a registry, and the rest of use works on that returned
            // instance, not on the one passed in.
            registry = registryLocal.registerSingle(IThreatmetrixProvider.class, ThreatmetrixProvider.class);
        }

        registry.addCommitAction(NativeUtils.nativeLookup(1241), new Action<IPluginProvider>()
        {
            @Override
            public void invoke(IPluginProvider pluginProvider)
            {
                // Resolved once here, so the lifecycle listener and the profiling handler below
                // both use this same provider instance.
                final IThreatmetrixProvider threatmetrixProvider = pluginProvider.resolve(IThreatmetrixProvider.class);
                final IMessageRegistrar messageRegistrar = pluginProvider.resolve(IMessageRegistrar.class);

                // initialize Threatmetrix once an activity is available
                messageRegistrar.registerListener(new MessageListener<>(ActivityLifecycleChangedMessage.class, new Action<ActivityLifecycleChangedMessage>()
                {
                    @Override
                    public void invoke(ActivityLifecycleChangedMessage activityLifecycleChangedMessage)
                    {
                        // Messages without an activity are skipped. isInitialized becomes true
                        // only inside the provider's private initialize, so while the
                        // configuration is empty, each later message with an activity calls
                        // initialize again; the returned promise is discarded.
                        if (activityLifecycleChangedMessage.activity != null)
                        {
                            if (!threatmetrixProvider.isInitialized())
                            {
                                threatmetrixProvider.initialize();
                            }
                        }
                    }
                }));

                final MessageHandler<EmptyResponse, DoProfileRequestMessage> profileRequestMessageMessageHandler = new MessageHandler<EmptyResponse, DoProfileRequestMessage>()
                {
                    @Override
                    public MapPromise<EmptyResponse> invoke(DoProfileRequestMessage doProfileRequestMessage)
                    {
                        // Returns the provider's promise directly, so the request is answered only
                        // when profiling completes.
                        return threatmetrixProvider.doProfileRequest(doProfileRequestMessage.sessionID);
                    }
                };

                // The unqualified class name here resolves to the DoProfileRequestMessage in this
                // same package, and the handler is registered under a name from a native lookup.
                messageRegistrar.registerHandler(NativeUtils.nativeLookup(378), DoProfileRequestMessage.class, profileRequestMessageMessageHandler);
            }
        });
    }
}
