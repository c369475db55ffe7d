package ch.clx.map.common_authenticator;

import static ch.clx.map.common_authenticator.AuthenticationServer.base64;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import ch.clx.map.app.TestMapApplication;
import ch.clx.map.device_properties.IDeviceProperties;
import ch.clx.map.service.IPluginProvider;
import ch.clx.map.service.PluginLocator;
import ch.clx.map.sml.Binding;
import ch.clx.map.sml.Device;

import com.google.protobuf.ByteString;
import com.nimbusds.jwt.SignedJWT;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The JWT layer the device, PIN, biometric and activation code authenticators rest on, as the app
 * registers it, against a server made by the test. The authenticators themselves cannot be built
 * under the string stand-in (KeyGenerator), so the device key here is the test's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMapApplication.class)
public class JWTParserTest {
    private static final AuthenticationServer SERVER = new AuthenticationServer();
    private static final KeyPair DEVICE = AuthenticationServer.newKeyPair();
    private static final byte[] TOKEN = "auth-token-1".getBytes(StandardCharsets.UTF_8);

    private IPluginProvider provider;
    private IJWTParser parser;

    @Before
    public void setUp() {
        provider = PluginLocator.getInstance();
        parser = provider.resolve(IJWTParser.class);
    }

    private static RSAPublicKey serverKey() {
        return (RSAPublicKey) SERVER.keys.getPublic();
    }

    @Test
    public void aSignedServerRequestIsReadAndTheDeviceAnswerIsSealedForTheServerAndSignedByTheDevice() throws Exception {
        String request = SERVER.sign(Map.of("authenticationToken", base64(TOKEN),
                "serverPublicKey", base64(SERVER.keys.getPublic().getEncoded()), "unknownClaim", "x"));
        Device.DeviceAuthenticationRequest read = (Device.DeviceAuthenticationRequest)
                parser.parse(request, null, Device.DeviceAuthenticationRequest.newBuilder(), serverKey());
        assertArrayEquals(TOKEN, read.getAuthenticationToken().toByteArray());
        assertArrayEquals(SERVER.keys.getPublic().getEncoded(), read.getServerPublicKey().toByteArray());

        Device.DeviceAuthenticationResponse.Builder answer = Device.DeviceAuthenticationResponse.newBuilder()
                .setAuthenticationToken(read.getAuthenticationToken()).setDeviceId("device-1").setTenantId("12312")
                .setAppVersion("1.0").setSoftwareFingerprint("agent")
                .setDeviceFingerprint(Device.DeviceFingerprint.newBuilder().setOsType("android").setOsVersion("15")
                        .setHwMake("maker").setHwModel("model").setAppVersion("1.0"))
                .addNotificationTokens(Device.NotificationToken.newBuilder().setProviderType("FCM").setValue("fcm-1"));
        SignedJWT received = SERVER.open(
                parser.generate(answer, serverKey(), (RSAPrivateKey) DEVICE.getPrivate()), DEVICE.getPublic());

        assertEquals("12312", received.getHeader().getCustomParam("tenantId"));
        assertEquals(provider.resolve(IDeviceProperties.class).getDeviceId(),
                received.getHeader().getCustomParam("deviceId"));
        Map<String, Object> claims = received.getJWTClaimsSet().getClaims();
        assertEquals(base64(TOKEN), claims.get("authenticationToken"));
        assertTrue(claims.toString(), claims.get("deviceFingerprint").toString().contains("\"hwModel\": \"model\""));
        assertTrue(claims.toString(), claims.get("notificationTokens").toString().startsWith("[{"));
        assertTrue(claims.toString(), claims.get("notificationTokens").toString().contains("\"value\": \"fcm-1\""));
    }

    @Test
    public void aRequestSignedWithAnotherKeyOrChangedOnTheWayIsRefused() throws Exception {
        String request = SERVER.sign(Map.of("authenticationToken", base64(TOKEN)));
        RSAPublicKey otherServer = (RSAPublicKey) AuthenticationServer.newKeyPair().getPublic();
        assertThrows(InvalidSignatureException.class, () ->
                parser.parse(request, null, Device.DeviceAuthenticationRequest.newBuilder(), otherServer));

        String[] parts = request.split("\\.");
        String changed = parts[0] + "." + SERVER.sign(Map.of("authenticationToken", base64(new byte[3])))
                .split("\\.")[1] + "." + parts[2];
        assertThrows(InvalidSignatureException.class, () ->
                parser.parse(changed, null, Device.DeviceAuthenticationRequest.newBuilder(), serverKey()));
        assertThrows(InvalidJWTException.class, () -> parser.verify(parts[0] + "." + parts[1], serverKey()));
    }

    @Test
    public void aBindingRequestSealedForTheDeviceOpensOnlyWithTheDeviceKeyAndWholeFields() throws Exception {
        String signed = SERVER.sign(Map.of("bindingId", "pin-1", "authenticationToken", base64(TOKEN),
                "fensatiaTrustTokenRequired", true));
        Binding.BindingActivationRequest read = (Binding.BindingActivationRequest) parser.parse(
                SERVER.seal(signed, DEVICE.getPublic(), "A128CBC-HS256"), null,
                Binding.BindingActivationRequest.newBuilder(), (RSAPrivateKey) DEVICE.getPrivate(), serverKey());
        assertEquals("pin-1", read.getBindingId());
        assertEquals(ByteString.copyFrom(TOKEN), read.getAuthenticationToken());
        assertTrue(read.getFensatiaTrustTokenRequired());

        RSAPrivateKey otherDevice = (RSAPrivateKey) AuthenticationServer.newKeyPair().getPrivate();
        assertThrows(InvalidJWTException.class, () -> parser.parse(SERVER.seal(signed, DEVICE.getPublic(),
                "A128CBC-HS256"), null, Binding.BindingActivationRequest.newBuilder(), otherDevice, serverKey()));
        assertThrows(InvalidJWTException.class, () -> parser.parse(SERVER.seal(signed, DEVICE.getPublic(),
                "A256GCM"), null, Binding.BindingActivationRequest.newBuilder(), (RSAPrivateKey) DEVICE.getPrivate(),
                serverKey()));
        // A request without its binding id is no binding request.
        String withoutId = SERVER.seal(SERVER.sign(Map.of("authenticationToken", base64(TOKEN))), DEVICE.getPublic(),
                "A128CBC-HS256");
        assertThrows(InvalidJWTException.class, () -> parser.parse(withoutId, null,
                Binding.BindingActivationRequest.newBuilder(), (RSAPrivateKey) DEVICE.getPrivate(), serverKey()));
    }
}
