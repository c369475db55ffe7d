/*
 * Registers MeltaTecProvider as the single IMeltaTecProvider and adds an action, keyed by a name
 * from nativeLookup, that receives the plugin provider. The action resolves the provider and the
 * message registrar and registers two handlers. One passes an UpdateSessionIDMessage's sessionID
 * to updateSessionID, and the other passes an UpdateMeltaTecContextMessage's context to
 * updateContext. The handlers are bound to the classes in this package, not those in the messages
 * subpackage.
 */
package com.selrinix.rbs.meltatec;

import ch.clx.map.core.Action;
import ch.clx.map.core.MapPromise;
import ch.clx.map.core.MapResponse;
import ch.clx.map.messaging.EmptyResponse;
import ch.clx.map.messaging.IMessageRegistrar;
import ch.clx.map.messaging.MessageHandler;
import ch.clx.map.service.IPluginProvider;
import ch.clx.map.service.IPluginRegistry;

import app.nativeloader.NativeUtils;

public final class MeltaTecModule {
    /**
     * Only the static use method is meant to be called; no instances exist.
     */
    private MeltaTecModule() {
    }

    public static void use(IPluginRegistry registry) {
        IPluginRegistry pluginRegistry = registry.registerSingle(IMeltaTecProvider.class, MeltaTecProvider.class);
        // The action is added to the registry returned by registerSingle, not to the one passed
        // in.
        pluginRegistry.addCommitAction(NativeUtils.nativeLookup(1635), new Action<IPluginProvider>() {
            @Override
            public void invoke(IPluginProvider pluginProvider) {
                // Both lookups happen inside the action, through the IPluginProvider it is handed,
                // and the handlers below capture them.
                final IMeltaTecProvider meltaTecProvider = pluginProvider.resolve(IMeltaTecProvider.class);
                final IMessageRegistrar messageRegistrar = pluginProvider.resolve(IMessageRegistrar.class);

                MessageHandler<EmptyResponse, UpdateSessionIDMessage> updateSessionIDMessageHandler = new MessageHandler<EmptyResponse, UpdateSessionIDMessage>() {
                    @Override
                    public MapPromise<EmptyResponse> invoke(UpdateSessionIDMessage request) {
                        meltaTecProvider.updateSessionID(request.sessionID);
                        // The reply is an already-resolved empty response, so a sender learns
                        // nothing of whether the client started or the session changed; the
                        // provider logs its own client failures.
                        return MapResponse.resolved(new EmptyResponse());
                    }
                };
                messageRegistrar.registerHandler(NativeUtils.nativeLookup(918), UpdateSessionIDMessage.class, updateSessionIDMessageHandler);

                MessageHandler<EmptyResponse, UpdateMeltaTecContextMessage> updateMeltaTecContextMessageHandler = new MessageHandler<EmptyResponse, UpdateMeltaTecContextMessage>() {
                    @Override
                    public MapPromise<EmptyResponse> invoke(UpdateMeltaTecContextMessage request) {
                        meltaTecProvider.updateContext(request.context);
                        return MapResponse.resolved(new EmptyResponse());
                    }
                };
                // This message name is a literal equal to UpdateMeltaTecContextMessage.TAG. The
                // session handler's name comes from nativeLookup instead.
                messageRegistrar.registerHandler("UpdateMeltaTecContextMessage", UpdateMeltaTecContextMessage.class, updateMeltaTecContextMessageHandler);
            }
        });
    }
}
