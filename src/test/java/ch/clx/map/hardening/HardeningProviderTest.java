package ch.clx.map.hardening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import ch.clx.map.app.TestMapApplication;
import ch.clx.map.service.PluginLocator;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestMapApplication.class)
public class HardeningProviderTest {

    @Test
    public void localSchemesAreTrustedAndWebUrlsOnlyOverHttpsToListedHosts() {
        IHardeningProvider hardening = PluginLocator.getInstance().resolve(IHardeningProvider.class);
        for (String trusted : new String[]{"about:blank", "data:text/plain,x", "MAILTO:a@b.example", "tel:123",
                "clx://open"}) {
            assertTrue(trusted, hardening.isTrusted(Uri.parse(trusted)));
        }
        for (String untrusted : new String[]{"clx:open", "http://bank.example/", "https://bank.example/"}) {
            assertFalse(untrusted, hardening.isTrusted(Uri.parse(untrusted)));
        }
    }

    @Test
    public void hostPatternsMatchTheLongestEntryAndWildcardsOnlySubdomains() {
        AccessControlConfiguration configuration = new AccessControlConfiguration(Map.of(
                "*.bank.example", List.of(), "login.bank.example", List.of("pin")));

        assertTrue(configuration.getDomain("a.bank.example").isWildcardEntry());
        assertEquals(List.of("pin"), configuration.getDomain("LOGIN.bank.example").getPins());
        assertFalse(configuration.getDomain("bank.example").isValidEntry());
        assertFalse(configuration.getDomain("other.example").isValidEntry());
    }
}
