package ch.clx.map.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import ch.clx.map.app.TestMapApplication;
import ch.clx.map.file.IFileService;
import ch.clx.map.messaging.IMessageRegistrar;
import ch.clx.map.messaging.MessageListener;
import ch.clx.map.orientation.DefaultOrientationConfiguration;
import ch.clx.map.service.PluginLocator;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.nativeloader.u;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestMapApplication.class)
public class ConfigurationProviderTest {

    private final IConfigurationProvider configuration =
            PluginLocator.getInstance().resolve(IConfigurationProvider.class);

    @Test
    public void shippedSettingsAreDecryptedAndRead() {
        DefaultOrientationConfiguration.JsonConfiguration orientation =
                configuration.get("DefaultOrientation", DefaultOrientationConfiguration.JsonConfiguration.class);

        assertEquals(Collections.singletonList("portrait"), orientation.getPhone());
        assertThrows(ConfigurationProvider.ConfigurationException.class,
                () -> configuration.get("NoSuchNode", Object.class));
    }

    @Test
    public void configurableNodeChangesIsStoredEncryptedAndAnnounced() throws Exception {
        AtomicReference<ConfigurationChangedMessage> changed = new AtomicReference<>();
        PluginLocator.getInstance().resolve(IMessageRegistrar.class)
                .registerListener(new MessageListener<>(ConfigurationChangedMessage.class, changed::set));

        configuration.set("FTB", "{\"enabled\":true}");

        assertEquals(true, configuration.getRaw("FTB").get("enabled").getAsBoolean());
        assertEquals("FTB", changed.get().nodeName);
        // The change is kept in the node's cache file, encrypted with the app's settings key.
        byte[] cache = PluginLocator.getInstance().resolve(IFileService.class)
                .loadFile(String.format(u.a(2028), "ftb"), false);
        assertEquals("{\"enabled\":true}", new String(PluginLocator.getInstance()
                .resolve(IConfigurationEncryptionService.class).decrypt(cache), StandardCharsets.UTF_8));
    }

    @Test
    public void nodeNotListedAsConfigurableIsNotChanged() {
        assertThrows(ConfigurationProvider.ConfigurationException.class,
                () -> configuration.set("DefaultOrientation", "{}"));

        assertEquals("portrait", configuration.getRaw("DefaultOrientation").getAsJsonArray("phone").get(0).getAsString());
    }
}
