package com.fensatia.sdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ch.clx.map.app.TestMapApplication;
import ch.clx.map.service.PluginLocator;
import ch.clx.map.transakt.ISecureChannel;

import com.fensatia.sdk.ConnectionContext;
import com.fensatia.sdk.Error;
import com.fensatia.sdk.Otp;
import com.fensatia.sdk.Service;
import com.fensatia.sdk.Signup;
import com.fensatia.sdk.TransaktSDK;
import com.fensatia.sdk.TrustToken;
import com.fensatia.sdk.callback.SignupCallback;
import com.fensatia.sdk.callback.TrustTokenCallback;
import com.fensatia.sdk.listener.ConnectionListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import gateway.Gateway;
import gateway.GatewayServices;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The SDK against the stand-in gateway (stubs/gateway) from the app's start: the SDK's host names
 * point at a loopback address of this run in the tests' hosts file (the JDK's hosts file property,
 * see the pom), where the gateway listens on 443 with a certificate of the root the app gives the
 * SDK. The SDK's own enrolment stops at hidden strings (its certificate request names the gateway
 * roots' moduli by a hidden OID, u.a(1764), and the em-cert endpoint's HTTP method is hidden,
 * u.a(749)): the tests give it the user certificate enrolment would have left, issued by the
 * gateway for a request the SDK's encoder makes without the moduli.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMapApplication.class)
public class GatewayTest {
    private static final String SERVICE = "rbs";
    private static final String ADDRESS = "127." + (1 + new Random().nextInt(250)) + "." + new Random().nextInt(250) + ".7";

    private Gateway gateway;
    private final List<ConnectionContext.Event> events = new ArrayList<>();

    private TransaktSDK start(boolean foreignRoot) throws Exception {
        Files.writeString(Paths.get(System.getProperty("jdk.net.hosts.file")),
                "127.0.0.1 localhost\n" + ADDRESS + " ita.host.example ecert.host.example\n");
        gateway = new Gateway(InetAddress.getByName(ADDRESS), 443, foreignRoot);
        TransaktSDK sdk = TransaktSDK.get();
        enrol(SdkCore.current.getUserCertificate());
        sdk.addListener(new ConnectionListener() {
            @Override
            public void onConnected(ConnectionContext context) {
                events.add(null);
            }

            @Override
            public void onDisconnected(ConnectionContext context) {
                events.add(context.getEvent());
            }
        });
        return sdk;
    }

    @After
    public void stop() throws Exception {
        // The SDK's runner stops with its session, so it does not reach the next test's gateway.
        TransaktSDK.get().disconnect();
        until(() -> events.contains(ConnectionContext.Event.DISCONNECT_CALLED));
        gateway.close();
    }

    @Test
    public void connectSignUpUseTheServiceAndDisconnect() throws Exception {
        TransaktSDK sdk = start(false);
        ISecureChannel channel = PluginLocator.getInstance().resolve(ISecureChannel.class);
        Object connected = result(channel.connect());
        assertFalse(connected instanceof Exception);
        assertTrue(sdk.isConnected());
        assertTrue(events.contains(null));
        until(() -> !gateway.sessions().isEmpty());
        BigInteger user = gateway.sessions().get(0).user();
        assertTrue(gateway.users().contains(user));

        // A wrong signup code, then one the gateway issued.
        assertEquals(Error.OPERATION_REMOTE_ERROR, signup(sdk, "00000000"));
        assertEquals(null, signup(sdk, gateway.services.signupCode(SERVICE)));
        assertTrue(channel.isRegistered());
        GatewayServices.Registration registration = gateway.services.registrations(SERVICE).get(0);

        assertTrue(registration.trustTokens.containsKey((String) result(channel.getAuthToken())));
        assertEquals(user.toString(16), channel.getEmCertId());
        assertTrue(gateway.services.otpValid(SERVICE, user, ((Otp) result(channel.generateOtp())).getValue()));

        // A user notification of the service comes by forward sync.
        gateway.services.notify(SERVICE, "Statement ready");
        until(() -> titles(channel).contains("Statement ready"));

        // Another service is not registered: the SDK refuses before anything is sent.
        AtomicReference<Error> error = new AtomicReference<>();
        sdk.getService("other").getTrustToken(new TrustTokenCallback() {
            @Override
            public void onSuccess(Service service, TrustToken token) {
                fail();
            }

            @Override
            public void onError(Service service, Error e) {
                error.set(e);
            }
        });
        until(() -> error.get() != null);
        assertEquals(Error.SERVICE_UNREGISTERED, error.get());

        sdk.disconnect();
        until(() -> events.contains(ConnectionContext.Event.DISCONNECT_CALLED) && gateway.sessions().isEmpty());
        assertFalse(sdk.isConnected());
    }

    @Test
    public void anAuthGoesOutOverTheSessionAndItsAnswerComesBack() throws Exception {
        TransaktSDK sdk = start(false);
        ISecureChannel channel = PluginLocator.getInstance().resolve(ISecureChannel.class);
        result(channel.connect());
        assertEquals(null, signup(sdk, gateway.services.signupCode(SERVICE)));
        GatewayServices.Registration registration = gateway.services.registrations(SERVICE).get(0);

        String id = gateway.services.makeAuth(SERVICE, "Pay 10.00");
        assertTrue(gateway.log.contains("auth " + id + " for " + SERVICE + " delivered to 1 session(s)"));

        // Delivered to the service's call-to-action flow, answered as the app gives it: the button
        // that needs the PIN, first with a wrong one (refused: the flow ends), then, delivered
        // again, with the PIN given at signup. The answer is signed with the user certificate.
        CallToActionType auth = auth(id, registration.auths.get(id).get("payload").getAsString());
        // The app's own auth listener cannot be built under the string stand-in (see README).
        SdkCore.current.listeners.authListeners.registered.clear();
        SdkCore.current.serviceFor(SERVICE).getCallsToAction().handle(new InitiateCallToActionCallback.Initiate(auth));
        auth.getButtons().get(0).select();
        auth.getButtons().get(0).setPin("9999");
        assertTrue(result(channel.sendAuthAnswer(auth)) instanceof Exception);
        assertTrue(registration.answers.isEmpty());
        SdkCore.current.serviceFor(SERVICE).getCallsToAction().handle(new InitiateCallToActionCallback.Initiate(auth));
        auth.getButtons().get(0).setPin("1234");
        assertEquals(auth, result(channel.sendAuthAnswer(auth)));
        assertEquals("positive", registration.answers.get(id).get("role").getAsString());
        // Answered once only: the flow has nothing delivered any more.
        assertTrue(result(channel.sendAuthAnswer(auth)) instanceof Exception);
        assertEquals(2, count("request auth_answer for " + SERVICE));
    }

    @Test
    public void theHandshakeEndsOnAWrongReplyOnThreeRenewalsAndOnAnUnknownCertificate() throws Exception {
        TransaktSDK sdk = start(false);
        ISecureChannel channel = PluginLocator.getInstance().resolve(ISecureChannel.class);
        result(channel.connect());
        until(() -> !gateway.sessions().isEmpty());
        BigInteger user = gateway.sessions().get(0).user();
        sdk.disconnect();
        until(() -> events.contains(ConnectionContext.Event.DISCONNECT_CALLED));

        // The gateway asks for a renewal at every hello and refuses to renew: each connection
        // ends after three renewal requests in a row.
        gateway.renewalDue(user);
        gateway.acceptRenewals(false);
        events.clear();
        assertTrue(result(channel.connect()) instanceof Exception);
        assertEquals(ConnectionContext.Event.SERVER_TIMEOUT, events.get(events.size() - 1));
        Map<String, Long> renewals = gateway.log.stream()
                .filter(line -> line.startsWith("asked for a renewal of user certificate " + user + " "))
                .collect(Collectors.groupingBy(line -> line, Collectors.counting()));
        assertFalse(renewals.isEmpty());
        assertTrue(renewals.values().stream().allMatch(count -> count == 3));

        // A gateway that does not know the user answers its hello with an error record.
        gateway.forgetUsers();
        assertTrue(result(channel.connect()) instanceof Exception);
        assertTrue(count("hello with a user certificate this gateway did not issue") > 0);
        assertFalse(events.contains(null));
    }

    @Test
    public void aGatewayCertificateTheSdkIsNotGivenIsRefused() throws Exception {
        // A gateway at the SDK's host certified by a root the SDK is not given: its company
        // certificate in the answer to the hello is refused.
        start(true);
        ISecureChannel channel = PluginLocator.getInstance().resolve(ISecureChannel.class);
        assertTrue(result(channel.connect()) instanceof Exception);
        assertTrue(gateway.sessions().isEmpty());
        assertTrue(gateway.log.stream().noneMatch(line -> line.startsWith("session open") || line.startsWith("hello with a user")));
    }

    /** What SecurityConfig.enroll leaves: a key pair and the certificate the gateway issued for it. */
    private void enrol(com.fensatia.sdk.internal.Service user) throws Exception {
        // The SDK's enrolment settings: its root (registered as trusted) and its key size (a smaller
        // one here, to keep the test short).
        SdkCore.current.getEnrolment();
        RsaKeyPair pair = AuthCategory.generateKeyPair(1024);
        byte[] subject = {0x30, 0x0C, 0x31, 0x0A, 0x30, 0x08, 0x06, 0x03, 0x55, 0x04, 0x03, 0x0C, 0x01, 0x78};
        byte[] request = SignatureEncoder.buildSignature(subject, pair, null);
        user.pendingAlias = user.newAlias();
        user.store.valueOf(user.pendingAlias, subject, request, pair);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(body);
        out.writeByte(-51);
        out.writeShort(request.length);
        out.write(request);
        DataInputStream answer = new DataInputStream(new ByteArrayInputStream(gateway.enrol(body.toByteArray())));
        assertEquals(-49, answer.readByte());
        user.installCertificate(StreamUtils.readShortPrefixed(answer), pair);
        assertNotNull(user.getCertificateBytes());
    }

    private Error signup(TransaktSDK sdk, String code) {
        AtomicReference<Object> result = new AtomicReference<>();
        sdk.getService(SERVICE).signup(new Signup().setSignupCode(code).setCredential("1234"), new SignupCallback() {
            @Override
            public void onSuccess(Service service) {
                result.set(service);
            }

            @Override
            public void onError(Service service, Error error) {
                result.set(error);
            }
        });
        until(() -> result.get() != null);
        return result.get() instanceof Error ? (Error) result.get() : null;
    }

    /**
     * The SDK's auth as it reads the one the gateway made: its id, payload and its service's
     * button, which needs the PIN (its flag is a hidden string).
     */
    private static CallToActionType auth(String id, String payload) {
        CallToActionSpec spec = new CallToActionSpec();
        spec.id = id;
        spec.payload = payload;
        spec.key = "";
        spec.categoryName = "STANDARD";
        spec.content.title = "Pay 10.00";
        ButtonSpec accept = new ButtonSpec();
        accept.label = "Accept";
        accept.role = "positive";
        accept.flags = new String[] {strings.StringTable.get(544)};
        spec.content.buttons = new ButtonSpec[] {accept};
        ActionProvider actions = key -> {
            ActionProvider.Action action = new ActionProvider.Action();
            action.service.id = SERVICE;
            action.valid = true;
            return action;
        };
        return new CallToActionType(spec, actions, "key-1");
    }

    @SuppressWarnings("unchecked")
    private static List<String> titles(ISecureChannel channel) {
        List<String> titles = new ArrayList<>();
        Object notifications = result(channel.getUserNotifications());
        if (notifications instanceof List) {
            for (com.fensatia.sdk.usernotifications.UserNotification notification
                    : (List<com.fensatia.sdk.usernotifications.UserNotification>) notifications) {
                titles.add(notification.getTitle());
            }
        }
        return titles;
    }

    private long count(String line) {
        return gateway.log.stream().filter(line::equals).count();
    }

    /** What the promise resolved with, or an Exception holding what it was rejected with. */
    private static Object result(ch.clx.map.core.MapPromise<?> promise) {
        AtomicReference<Object> result = new AtomicReference<>();
        promise.done(result::set).fail(error -> result.set(new Exception(String.valueOf(error))));
        until(() -> result.get() != null);
        return result.get();
    }

    /** Runs the main looper until the condition holds (the gateway's work runs on its own threads). */
    private static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
