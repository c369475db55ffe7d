package ch.clx.map.device_authenticator;

import static ch.clx.map.common_authenticator.AuthenticationServer.base64;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import ch.clx.map.app.TestMapApplication;
import ch.clx.map.common_authenticator.AuthenticationServer;
import ch.clx.map.common_authenticator.IAuthenticationKeyStore;
import ch.clx.map.common_authenticator.IJWTParser;
import ch.clx.map.common_authenticator.InvalidSignatureException;
import ch.clx.map.device_authenticator.message.BindingsChangedMessage;
import ch.clx.map.messaging.IMessageRegistrar;
import ch.clx.map.messaging.MessageListener;
import ch.clx.map.security.IKeyGenerator;
import ch.clx.map.service.IPluginProvider;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's device authenticator with the JDK's RSA in place of KeyGenerator, whose algorithm is a
 * hidden string (see AuthenticatorModulesTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMapApplication.class)
public class DeviceAuthenticatorTest {

    static class JdkKeyGenerator implements IKeyGenerator {
        @Override public KeyPair generateAsymmetricKeyPair() { return AuthenticationServer.newKeyPair(); }
        @Override public SecretKey generateKey() { throw new UnsupportedOperationException(); }
        @Override public PrivateKey toPrivateRSAKey(byte[] key) {
            try { return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(key)); }
            catch (Exception e) { throw new IllegalArgumentException(e); }
        }
        @Override public PublicKey toPublicRSAKey(byte[] key) {
            try { return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key)); }
            catch (Exception e) { throw new IllegalArgumentException(e); }
        }
    }

    /** The app's key store cannot set up its encrypted storage here, so the keys stay in fields. */
    static class KeysInFields implements IAuthenticationKeyStore {
        PublicKey server;
        KeyPair device;
        @Override public PublicKey getServerPublicKey() { return server; }
        @Override public PrivateKey getDevicePrivateKey() { return device.getPrivate(); }
        @Override public PublicKey getDevicePublicKey() { return device.getPublic(); }
        @Override public void storeDeviceKeyPair(KeyPair keyPair) { device = keyPair; }
        @Override public void storeServerPublicKey(PublicKey key) { server = key; }
        @Override public boolean hasBinding() { return device != null && server != null; }
        @Override public void deleteBindings() { device = null; }
        @Override public boolean hasEntry(String name) { throw new UnsupportedOperationException(); }
        @Override public void setStorageType(String name) { throw new UnsupportedOperationException(); }
    }

    @Test
    public void anActivationRequestNotSignedByTheServerKeepsTheBindingAndAnnouncesNothing() throws Exception {
        KeysInFields store = new KeysInFields();
        IPluginProvider provider = TestMapApplication.startWithoutKeyActions(registry -> registry
                .registerInstance(IKeyGenerator.class, new JdkKeyGenerator())
                .registerInstance(IAuthenticationKeyStore.class, store));
        IDeviceAuthenticator authenticator = provider.resolve(IDeviceAuthenticator.class);
        List<BindingsChangedMessage> announced = new ArrayList<>();
        provider.resolve(IMessageRegistrar.class)
                .registerListener(new MessageListener<>(BindingsChangedMessage.class, announced::add));
        AuthenticationServer server = new AuthenticationServer();
        KeyPair bound = AuthenticationServer.newKeyPair();
        store.storeServerPublicKey(server.keys.getPublic());
        store.storeDeviceKeyPair(bound);
        byte[] iv = new byte[16];
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(provider.resolve(IJWTParser.class).getTenantKey(), "AES"),
                new IvParameterSpec(iv));
        Map<String, Object> request = Map.of("initializationVector", base64(iv), "authenticationTokenEncrypted",
                base64(aes.doFinal("token".getBytes(StandardCharsets.UTF_8))));

        assertThrows(InvalidSignatureException.class,
                () -> authenticator.activate(new AuthenticationServer().sign(request)));

        assertSame(bound, store.device);
        assertEquals(List.of(), announced);
        // The server's own request still binds a new key pair and announces it.
        server.open(authenticator.activate(server.sign(request)), store.getDevicePublicKey());
        assertNotSame(bound, store.device);
        assertEquals(1, announced.size());
    }
}
