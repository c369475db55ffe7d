/*
 * Wires the authenticator into a plugin registry. use first registers the modules these classes
 * draw on, then binds the authenticator interfaces, ProtoClaimSerializer and the JWT parser to
 * their implementations as singletons.
 */
package ch.clx.map.common_authenticator;

import ch.clx.map.configuration.ConfigurationModule;
import ch.clx.map.core.JsonModule;
import ch.clx.map.device_properties.DevicePropertiesModule;
import ch.clx.map.encryption.EncryptionModule;
import ch.clx.map.messaging.MessengerModule;
import ch.clx.map.notification.NotificationModule;
import ch.clx.map.security.SecurityModule;
import ch.clx.map.service.IPluginRegistry;
import ch.clx.map.sml.ProtoClaimSerializer;

public final class CommonAuthenticatorModule {

    /**
     * Private constructor, so no instance can be made; the class offers only the static use.
     */
    private CommonAuthenticatorModule() {
    }

    public static void use(IPluginRegistry registry) {
        ConfigurationModule.use(registry);
        DevicePropertiesModule.use(registry);
        MessengerModule.use(registry);
        EncryptionModule.use(registry);
        SecurityModule.use(registry);
        NotificationModule.use(registry);
        JsonModule.use(registry);
        // Chained registrations, each binding a type to one shared instance of the named class.
        registry.registerSingle(IJWTEncryptionService.class, JWTEncryptionService.class)
                .registerSingle(IAuthenticationKeyStore.class, AuthenticationKeyStore.class)
                .registerSingle(IAuthenticationPayloadHandler.class, AuthenticationPayloadHandler.class)
                .registerSingle(ProtoClaimSerializer.class, ProtoClaimSerializer.class)
                .registerSingle(IJWTParser.class, JWTParser.class);

    }
}
