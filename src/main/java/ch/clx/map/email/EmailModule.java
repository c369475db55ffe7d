package ch.clx.map.email;

import ch.clx.map.service.IPluginRegistry;

/**
 * Module containing the entities needed for the email adapter.
 */
public final class EmailModule
{
    private EmailModule()
    {}

    /**
     * Add the modules provided registrations to the contract.
     *
     * @param contract The contract to add the registrations.
     */
    public static void use(IPluginRegistry contract)
    {
        contract.registerSingle(IEmailService.class, EmailService.class);
    }
}
