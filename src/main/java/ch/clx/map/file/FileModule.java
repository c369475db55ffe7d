package ch.clx.map.file;

import ch.clx.map.app.AppLifecycleChangedMessage;
import ch.clx.map.app.AppLifecycleEnum;
import ch.clx.map.core.Action;
import ch.clx.map.messaging.IMessageRegistrar;
import ch.clx.map.messaging.MessageListener;
import ch.clx.map.service.IPluginProvider;
import ch.clx.map.service.IPluginRegistry;

import app.nativeloader.NativeUtils;

/**
 * Module containing default implementations needed for the cross platform file access.
 */
public final class FileModule
{
    private FileModule()
    {
    }

    /**
     * Add the modules provided registrations to the contract.
     *
     * @param contract The contract to add the registrations.
     */
    public static void use(IPluginRegistry contract)
    {
        contract.registerSingle(IFileService.class, FileService.class);

        final Action<IPluginProvider> registerAppLifecycleListention = provider ->
        {
            provider.resolve(IMessageRegistrar.class).registerListener(new MessageListener<>(AppLifecycleChangedMessage.class, message ->
            {
                if (message.appLifecycleEnum == AppLifecycleEnum.FOREGROUND)
                {
                    provider.resolve(IFileService.class).cleanupTmpFiles();
                }
            }));
        };

        contract.addCommitAction(NativeUtils.nativeLookup(1541), registerAppLifecycleListention);
    }
}
