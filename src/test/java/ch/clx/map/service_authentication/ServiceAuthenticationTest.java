package ch.clx.map.service_authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ch.clx.map.app.TestMapApplication;
import ch.clx.map.service.IPluginProvider;
import ch.clx.map.service.PluginLocator;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.nativeloader.NativeUtils;

/**
 * The FCM token's way to the device authentication: the notification service hands a received token
 * to service authentication, whose listeners (the device authenticator) keep it, and the device's
 * storage tells whether it has been sent since it changed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMapApplication.class)
public class ServiceAuthenticationTest {

    @Test
    public void aNewFcmTokenReachesTheListenersAndTheDeviceStorageKeepsWhatWasSent() {
        IPluginProvider provider = PluginLocator.getInstance();
        IServiceAuthentication authentication = provider.resolve(IServiceAuthentication.class);
        List<IServiceAuthenticationData> updates = new ArrayList<>();
        IServiceAuthenticationListener listener = updates::add;
        authentication.registerListener(listener);
        FcmToken first = new FcmToken("fcm-token-1");
        authentication.setAuthenticationData(first);
        assertSame(first, authentication.getAuthenticationData(first.getServiceProvider()));
        authentication.setAuthenticationData(new FcmToken("fcm-token-1"));
        FcmToken renewed = new FcmToken("fcm-token-2");
        authentication.setAuthenticationData(renewed);
        assertEquals("the same token again is no update", List.of(first, renewed), updates);

        IDeviceServiceAuthenticationStorage storage = provider.resolve(IDeviceServiceAuthenticationStorage.class);
        assertTrue("never sent", storage.hasChanged(first));
        storage.store(first);
        assertFalse(storage.hasChanged(new FcmToken("fcm-token-1")));
        assertTrue(storage.hasChanged(new FcmToken("fcm-token-2")));
        // What was sent is kept on file, under the device storage's (hidden) namespace.
        IServiceAuthenticationStorage reread = provider.resolve(IServiceAuthenticationStorageFactory.class)
                .createStorage(NativeUtils.nativeLookup(1606));
        assertFalse(reread.hasChanged(first));
    }
}
