package ch.clx.map.device_authenticator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import ch.clx.map.app.TestMapApplication;
import ch.clx.map.core.Action;
import ch.clx.map.service.IPluginProvider;
import ch.clx.map.service.IPluginRegistry;
import ch.clx.map.service.PluginLocatorException;
import ch.clx.map.service.PluginRegistry;

import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.common.base.Throwables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * How far the start gets with the authenticator modules registered as RbsApplication does: all
 * their services resolve but the ones built on KeyGenerator, whose key algorithm is a hidden string,
 * so every commit action that registers their message handlers stops there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMapApplication.class)
public class AuthenticatorModulesTest {

    @Test
    public void eachAuthenticatorsHandlerRegistrationStopsAtTheKeyGeneratorAndNothingElse() {
        Map<String, Action<IPluginProvider>> held = new LinkedHashMap<>();
        PluginRegistry registry = new PluginRegistry() {
            @Override
            public IPluginRegistry addCommitAction(String key, Action<IPluginProvider> action) {
                if (TestMapApplication.KEY_ACTIONS.contains(key)) {
                    held.put(key, action);
                    return this;
                }
                return super.addCommitAction(key, action);
            }
        };
        TestMapApplication.storageModules = true;
        try {
            ((TestMapApplication) RuntimeEnvironment.getApplication()).configureRegistrar(registry);
        } finally {
            TestMapApplication.storageModules = false;
        }
        IPluginProvider provider = registry.commit();

        assertEquals(TestMapApplication.KEY_ACTIONS.size(), held.size());
        held.forEach((name, action) -> {
            PluginLocatorException stop = assertThrows(name, PluginLocatorException.class,
                    () -> action.invoke(provider));
            Throwable cause = Throwables.getRootCause(stop);
            assertTrue(name + ": " + cause, cause instanceof NoSuchAlgorithmException);
            assertTrue(name + ": " + cause, cause.getMessage().contains("KeyFactory"));
        });
    }
}
