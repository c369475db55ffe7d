package com.fensatia.sdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ch.clx.map.app.TestMapApplication;

import com.fensatia.sdk.Auth;
import com.fensatia.sdk.Error;
import com.fensatia.sdk.Service;
import com.fensatia.sdk.Signup;
import com.fensatia.sdk.TransaktSDK;
import com.fensatia.sdk.attestation.AttestationCallback;
import com.fensatia.sdk.attestation.AttestationRequest;
import com.fensatia.sdk.callback.AuthAnswerCallback;
import com.fensatia.sdk.callback.ConnectCallback;
import com.fensatia.sdk.callback.SignupCallback;
import com.fensatia.sdk.listener.AuthListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import gateway.Gateway;
import gateway.GatewayServices;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The SDK's presence attestation and online auth answers through the first commit's classes,
 * against the stand-in gateway (set up as GatewayTest does: the user certificate given as the
 * SDK's enrolment would leave it, then connect and sign up).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMapApplication.class)
public class AttestJobsTest {
    private static final String SERVICE = "rbs";
    private static final String ADDRESS = "127." + (1 + new Random().nextInt(250)) + "." + new Random().nextInt(250) + ".9";

    private Gateway gateway;
    private TransaktSDK sdk;
    private GatewayServices.Registration registration;

    @Before
    public void signUp() throws Exception {
        Files.writeString(Paths.get(System.getProperty("jdk.net.hosts.file")),
                "127.0.0.1 localhost\n" + ADDRESS + " ita.host.example ecert.host.example\n");
        gateway = new Gateway(InetAddress.getByName(ADDRESS), 443, false);
        sdk = TransaktSDK.get();
        enrol(SdkCore.current.getUserCertificate());
        AtomicReference<Object> result = new AtomicReference<>();
        sdk.connect(new ConnectCallback() {
            @Override
            public void onSuccess() {
                result.set("connected");
            }

            @Override
            public void onError(Error error) {
                result.set(error);
            }
        });
        until(() -> result.get() != null);
        assertEquals("connected", result.get());
        result.set(null);
        sdk.getService(SERVICE).signup(new Signup().setSignupCode(gateway.services.signupCode(SERVICE)).setCredential("1234"),
                new SignupCallback() {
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
        assertTrue(result.get() instanceof Service);
        registration = gateway.services.registrations(SERVICE).get(0);
    }

    @After
    public void stop() throws Exception {
        sdk.disconnect();
        until(() -> !SdkCore.current.isConnected());
        gateway.close();
    }

    @Test
    public void aPresenceAttestationIsSignedWithTheUserCertificateAndSentAsTData() throws Exception {
        byte[] bytes = "the file".getBytes(StandardCharsets.UTF_8);
        assertEquals(null, attest(SERVICE, new AttestationRequest(bytes, "file.txt")));
        until(() -> !registration.tData.isEmpty());
        JSONObject attestation = new JSONObject(registration.tData.get(0)).getJSONObject("file_presence_attestation");
        assertEquals("file.txt", attestation.getString("file_descriptor"));

        // header.payload.signature, the signature RS256 over the first two by the user certificate.
        String[] token = attestation.getString("signed_data").split("\\.");
        assertEquals(3, token.length);
        X509Certificate user = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(SdkCore.current.getUserCertificate().getCertificateBytes()));
        JSONObject header = new JSONObject(new String(Base64.getUrlDecoder().decode(token[0]), StandardCharsets.UTF_8));
        assertEquals("RS256", header.getString("alg"));
        assertEquals(SdkCore.current.getUserCertificate().getCertificate().commonName, header.getString("kid"));
        JSONObject payload = new JSONObject(new String(Base64.getUrlDecoder().decode(token[1]), StandardCharsets.UTF_8));
        StringBuilder hash = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
            hash.append(String.format("%02x", b));
        }
        assertEquals(hash.toString(), payload.getString("hash"));
        assertEquals("presence", payload.getString("attestation_type"));
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initVerify(user.getPublicKey());
        signature.update((token[0] + "." + token[1]).getBytes(StandardCharsets.US_ASCII));
        assertTrue(signature.verify(Base64.getUrlDecoder().decode(token[2])));
    }

    @Test
    public void anAttestationIsCheckedBeforeItIsSigned() throws Exception {
        // In order: the service's registration, the bytes, the descriptor's length.
        assertEquals(Error.SERVICE_UNREGISTERED, attest("other", new AttestationRequest(new byte[0], "")));
        assertEquals(Error.FIELD_NOT_SET, attest(SERVICE, new AttestationRequest(new byte[0], "file.txt")));
        assertEquals(Error.FIELD_EXCEEDS_MAX_SIZE, attest(SERVICE, new AttestationRequest(new byte[1], " " + "x".repeat(256))));
        assertEquals(null, attest(SERVICE, new AttestationRequest(new byte[1], " " + "x".repeat(255) + " ")));
        assertTrue(registration.tData.size() == 1);
    }

    @Test
    public void anAuthIsAnsweredOnceTheFlowHasDeliveredIt() throws Exception {
        // The app's own auth listener cannot be built under the string stand-in (see README).
        SdkCore.current.listeners.authListeners.registered.clear();
        List<Auth> received = new ArrayList<>();
        sdk.addListener(new AuthListener() {
            @Override
            public void onAuthReceived(Service service, Auth auth) {
                received.add(auth);
            }

            @Override
            public void onOfflineAuthReceived(Service service, Auth auth) {
            }
        });
        InitiateCallToActionCallback flow = SdkCore.current.serviceFor(SERVICE).getCallsToAction();
        String id = gateway.services.makeAuth(SERVICE, "Pay 10.00");

        // An auth whose key names a certificate the service's store does not hold is not delivered.
        CallToActionType auth = auth(id, "missing-alias");
        flow.handle(new InitiateCallToActionCallback.Initiate(auth));
        auth.getButtons().get(0).select();
        assertEquals(Error.AUTH_INVALID, answer(auth));
        assertTrue(received.isEmpty());
        // The flow reported the undelivered auth to the gateway (an answer with its lookup error
        // and no callback): its refusal must come back before the auth is delivered again, or it
        // would end the new delivery.
        until(() -> refusals() > 0 && refusals() == count("request auth_answer for " + SERVICE));
        Thread.sleep(200);

        // Delivered, it is answered once: a second answer while the first is under way is refused.
        auth = auth(id, "");
        flow.handle(new InitiateCallToActionCallback.Initiate(auth));
        until(() -> received.size() == 1);
        auth.getButtons().get(0).select();
        auth.getButtons().get(0).setPin("1234");
        AtomicReference<Object> first = new AtomicReference<>();
        AtomicReference<Object> second = new AtomicReference<>();
        sdk.sendAuthAnswer(auth, callback(first));
        sdk.sendAuthAnswer(auth, callback(second));
        until(() -> first.get() != null && second.get() != null);
        assertEquals(auth, first.get());
        assertEquals(Error.AUTH_ALREADY_ANSWERED, second.get());
        assertEquals("positive", registration.answers.get(id).get("role").getAsString());
    }

    /** The SDK's auth as it reads the one the gateway made, with the key it names. */
    private CallToActionType auth(String id, String key) {
        CallToActionSpec spec = new CallToActionSpec();
        spec.id = id;
        spec.key = key;
        spec.categoryName = "STANDARD";
        spec.payload = registration.auths.get(id).get("payload").getAsString();
        ButtonSpec accept = new ButtonSpec();
        accept.label = "Accept";
        accept.role = "positive";
        accept.flags = new String[] {strings.StringTable.get(544)};
        spec.content.buttons = new ButtonSpec[] {accept};
        return new CallToActionType(spec, button -> {
            ActionProvider.Action action = new ActionProvider.Action();
            action.service.id = SERVICE;
            action.valid = true;
            return action;
        }, "key-1");
    }

    private Object answer(CallToActionType auth) {
        AtomicReference<Object> result = new AtomicReference<>();
        sdk.sendAuthAnswer(auth, callback(result));
        until(() -> result.get() != null);
        return result.get();
    }

    private static AuthAnswerCallback callback(AtomicReference<Object> result) {
        return new AuthAnswerCallback() {
            @Override
            public void onSuccess(Service service, Auth auth) {
                result.set(auth);
            }

            @Override
            public void onError(Service service, Error error, Auth auth) {
                result.set(error);
            }
        };
    }

    private Error attest(String service, AttestationRequest request) {
        AtomicReference<Object> result = new AtomicReference<>();
        sdk.getService(service).getAttestationService().presenceAttestationRequest(request, new AttestationCallback() {
            @Override
            public void onSuccess(Service service) {
                result.set("sent");
            }

            @Override
            public void onError(Service service, Error error) {
                result.set(error);
            }
        });
        until(() -> result.get() != null);
        return result.get() instanceof Error ? (Error) result.get() : null;
    }

    /** What SecurityConfig.enroll leaves (see GatewayTest): a key pair and its certificate. */
    private void enrol(com.fensatia.sdk.internal.Service user) throws Exception {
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
    }

    private long refusals() {
        return count("auth_answer for " + SERVICE + " refused");
    }

    private long count(String entry) {
        return gateway.log.stream().filter(line -> line.equals(entry) || line.startsWith(entry + ":")).count();
    }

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
