/*
 * Registers the PushTAN security singletons with the plugin registry: root feedback and the shield
 * delegate, each mapped from interface to implementation. It also adds a commit action that
 * resolves the shield delegate, so that instance is created as soon as the registry is committed.
 */
package ch.clx.map.promon;

import ch.clx.map.core.Action;
import ch.clx.map.security.root_detection.IRootFeedback;
import ch.clx.map.security.root_detection.RootFeedback;
import ch.clx.map.security.root_detection.ShieldDelegate;
import ch.clx.map.service.IPluginProvider;
import ch.clx.map.service.IPluginRegistry;

import nativeloader.IShieldDelegate;
import app.nativeloader.NativeUtils;

public final class PromonModule {

    /**
     * Private so the class is only used through the static use method.
     */
    private PromonModule() {
    }

    /***
     * Globally register the classes and instances to use
     * @param registry the plugin registry to register with
     */
    public static void use(IPluginRegistry registry) {
        registry.registerSingle(IRootFeedback.class, RootFeedback.class);
        registry.registerSingle(IShieldDelegate.class, ShieldDelegate.class);

        // The action runs when the registry commits; resolving IShieldDelegate forces the
        // registered ShieldDelegate to be built at that point.
        registry.addCommitAction(
            NativeUtils.nativeLookup(280),
            (Action<IPluginProvider>) e -> {
                e.resolve(IShieldDelegate.class);
            });
    }
}
