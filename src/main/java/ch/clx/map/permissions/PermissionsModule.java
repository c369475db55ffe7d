/*
 * Registers PermissionService with the plugin registry as the implementation of
 * IPermissionService.
 */
package ch.clx.map.permissions;

import ch.clx.map.service.IPluginRegistry;

public final class PermissionsModule
{
    private PermissionsModule()
    {
    }

    public static void use(IPluginRegistry registry) {
        registry.registerSingle(IPermissionService.class, PermissionService.class);
    }
}
