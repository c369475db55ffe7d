package com.fensatia.sdk.internal;

import static com.fensatia.sdk.TransaktSDKTest.await;
import static com.fensatia.sdk.TransaktSDKTest.message;
import static com.fensatia.sdk.TransaktSDKTest.save;
import static com.fensatia.sdk.TransaktSDKTest.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ch.clx.map.app.TestMapApplication;

import com.fensatia.sdk.Auth;
import com.fensatia.sdk.Button;
import com.fensatia.sdk.Error;
import com.fensatia.sdk.Logger;
import com.fensatia.sdk.Otp;
import com.fensatia.sdk.PinProperties;
import com.fensatia.sdk.Service;
import com.fensatia.sdk.TransaktSDK;
import com.fensatia.sdk.callback.AppPinCallback;
import com.fensatia.sdk.callback.OtpCallback;
import com.fensatia.sdk.listener.AuthListener;
import com.fensatia.sdk.listener.OfflineAppPinListener;
import com.fensatia.sdk.usernotifications.UserNotification;
import com.fensatia.sdk.usernotifications.UserNotificationSyncListener;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The SDK's offline answers, OTPs and forward sync through the first commit's classes, as the
 * SDK's public calls reach them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMapApplication.class)
public class DomainJobsTest {
    private static final String SERVICE = "service-2";
    private static final long AUTH_TIME = 1700000000L;

    private TransaktSDK sdk;
    private final AtomicReference<Object> result = new AtomicReference<>();
    private final OtpCallback otpCallback = new OtpCallback() {
        @Override
        public void onSuccess(Service service, Otp otp) {
            result.set(otp.getValue());
        }

        @Override
        public void onError(Service service, Error error) {
            result.set(error);
        }
    };

    @Before
    public void setUp() throws Exception {
        sdk = TransaktSDK.get();
        store().getServiceCache().put(SERVICE, "info", new JSONObject().put("name", "Bank").toString().getBytes());
        store().getAppActivations().put(SERVICE, "pin_secret", "9999".getBytes());
    }

    @Test
    public void offlineAuthIsAnsweredWithAndWithoutItsPin() throws Exception {
        Auth auth = readOfflineAuth();
        assertEquals("Pay 10", auth.getTitle());
        sdk.processOfflineAuthAnswer(auth, otpCallback);
        await(() -> result.get() != null);
        assertEquals(Error.AUTH_NO_BUTTON_SELECTED, result.get());

        // Without the PIN: the code of the secret "000000".
        button(auth, "Accept").select();
        assertEquals(expectedCode(auth, "Accept", "000000"), answer(auth));

        // With the PIN: the PIN masked by the service's challenge ("1234" + "9999" is "0123"),
        // padded to six digits.
        AtomicReference<AppPinCallback> prompt = new AtomicReference<>();
        AtomicReference<PinProperties> properties = new AtomicReference<>();
        OfflineAppPinListener pinListener = (pinProperties, callback) -> {
            properties.set(pinProperties);
            prompt.set(callback);
        };
        sdk.addListener(pinListener);
        button(auth, "Sign").select();
        result.set(null);
        sdk.processOfflineAuthAnswer(auth, otpCallback);
        await(() -> prompt.get() != null);
        assertEquals(4, properties.get().getLength());
        try {
            prompt.get().onSuccess("12");
            fail("a PIN of another length is refused");
        } catch (PinValidationException expected) {
            assertNull(result.get());
        }
        prompt.get().onSuccess("1234");
        await(() -> result.get() != null);
        assertEquals(expectedCode(auth, "Sign", "012300"), result.get());

        result.set(null);
        prompt.set(null);
        sdk.processOfflineAuthAnswer(auth, otpCallback);
        await(() -> prompt.get() != null);
        prompt.get().onError();
        await(() -> result.get() != null);
        assertEquals(Error.APP_PIN_DISMISSED, result.get());
        sdk.removeListener(pinListener);
    }

    @Test
    public void timeBasedOtpIsTheCodeOfTheCurrentTimeStep() throws Exception {
        byte[] seed = "12345678901234567890".getBytes();
        store().getServiceCache().put(SERVICE, "otp", new OtpState.Record(1, seed, 0, 6, 30, false).encode());
        AtomicReference<Otp> otp = new AtomicReference<>();
        sdk.getService(SERVICE).getOtp(new OtpCallback() {
            @Override
            public void onSuccess(Service service, Otp value) {
                otp.set(value);
            }

            @Override
            public void onError(Service service, Error error) {
                fail(error.toString());
            }
        });
        await(() -> otp.get() != null);
        assertEquals(30, otp.get().getTimestepSeconds());
        long step = System.currentTimeMillis() / 1000 / 30;
        String value = otp.get().getValue();
        assertTrue(value, value.equals(hotp(seed, step).substring(0, 6)) || value.equals(hotp(seed, step + 1).substring(0, 6)));

        // An OTP that needs the PIN gives no value without it.
        store().getServiceCache().put(SERVICE, "otp", new OtpState.Record(1, seed, 0, 6, 30, true).encode());
        otp.set(null);
        sdk.getService(SERVICE).getOtp(new OtpCallback() {
            @Override
            public void onSuccess(Service service, Otp value) {
                otp.set(value);
            }

            @Override
            public void onError(Service service, Error error) {
                fail(error.toString());
            }
        });
        await(() -> otp.get() != null);
        assertTrue(otp.get().isPinEnabled());
        assertEquals("", otp.get().getValue());
    }

    @Test
    public void forwardSyncAppliesAnUpdateAndARemoval() throws Exception {
        save(SERVICE, EntryProtos.EntryModel.USER_NOTIFICATION, notification(1, "Old"));
        save(SERVICE, EntryProtos.EntryModel.USER_NOTIFICATION, notification(2, "New"));
        List<String> sent = new ArrayList<>();
        TransaktSDK.setLogger(new Logger() {
            @Override
            public boolean isDebug() {
                return true;
            }

            @Override
            public void write(int level, String message) {
                if (message.contains("forwardSync")) {
                    sent.add(message);
                }
            }
        });
        AtomicReference<List<UserNotification>> changes = new AtomicReference<>();
        AtomicReference<List<String>> deleted = new AtomicReference<>();
        UserNotificationSyncListener listener = new UserNotificationSyncListener() {
            @Override
            public void onStart(Service service) {
            }

            @Override
            public void onError(Service service, Error error) {
            }

            @Override
            public void onUpdate(Service service, List<UserNotification> notifications, List<String> deletedIds) {
                changes.set(notifications);
                deleted.set(deletedIds);
            }

            @Override
            public void onComplete(Service service, List<UserNotification> userNotifications) {
            }
        };
        sdk.addListener(listener);
        ForwardSyncHandler forwardSync = SdkCore.current.serviceFor(SERVICE).getForwardSync();

        // An entry added that the device does not hold yet keeps the sync waiting: no state request.
        forwardSync.onUpdate(update(Collections.singletonList(3L), Collections.emptyList()));
        await(() -> changes.get() != null);
        assertEquals(2, changes.get().size());

        // Its payload arrives; the next update removes an entry.
        save(SERVICE, EntryProtos.EntryModel.USER_NOTIFICATION, notification(3, "Third"));
        changes.set(null);
        forwardSync.onUpdate(update(Collections.singletonList(2L), Collections.singletonList(1L)));
        await(() -> changes.get() != null);
        assertEquals(2, changes.get().size());
        assertEquals("Third", changes.get().get(0).getTitle());
        assertEquals("New", changes.get().get(1).getTitle());
        assertEquals(Collections.singletonList(new UUID(0, 1).toString()), deleted.get());
        assertEquals(2, store().getAlerts().getPayloads(EntryProtos.EntryModel.USER_NOTIFICATION, SERVICE).size());

        // The update that completes the sync asks for its state, a failed result for a resync;
        // without the gateway both end at SdkCore.send.
        forwardSync.onResult(ForwardSyncProtos.ForwardSyncResult.newBuilder()
                .setStatus(ForwardSyncProtos.ForwardSyncResult.Status.FAILED).build());
        await(() -> sent.size() >= 2);
        Thread.sleep(200);
        assertEquals(2, sent.size());
        sdk.removeListener(listener);
    }

    private Auth readOfflineAuth() throws Exception {
        AtomicReference<Auth> received = new AtomicReference<>();
        AuthListener listener = new AuthListener() {
            @Override
            public void onAuthReceived(Service service, Auth auth) {
            }

            @Override
            public void onOfflineAuthReceived(Service service, Auth auth) {
                received.set(auth);
            }
        };
        // The app's own listener (PushTANNotificationModule) reaches its auth channel, which
        // cannot be built under the string stand-in (see README); it is set aside here.
        List<AuthListener> appListeners = new ArrayList<>(SdkCore.current.listeners.authListeners.registered);
        SdkCore.current.listeners.authListeners.registered.clear();
        sdk.addListener(listener);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeString(1, "auth-1");
        out.writeString(2, "Pay 10");
        out.writeString(3, "To Shop");
        out.writeByteArray(4, new byte[]{1, 2, 3});
        out.writeInt64(5, AUTH_TIME);
        out.writeByteArray(6, button("Accept", "positive", false));
        out.writeByteArray(6, button("Sign", "positive", true));
        out.flush();
        new CurrentOfflineAuthHandler().handle(bytes.toByteArray(), SERVICE);
        try {
            await(() -> received.get() != null);
        } finally {
            sdk.removeListener(listener);
            SdkCore.current.listeners.authListeners.registered.addAll(appListeners);
        }
        return received.get();
    }

    private static byte[] button(String label, String role, boolean pinRequired) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeString(1, label);
        out.writeString(2, role);
        out.writeBool(3, pinRequired);
        out.flush();
        return bytes.toByteArray();
    }

    private static Button button(Auth auth, String label) {
        for (Button button : auth.getButtons()) {
            if (button.getLabel().equals(label)) {
                return button;
            }
        }
        throw new AssertionError(label);
    }

    private String answer(Auth auth) {
        result.set(null);
        sdk.processOfflineAuthAnswer(auth, otpCallback);
        await(() -> result.get() != null);
        return (String) result.get();
    }

    /**
     * The OATH code (RFC 4226, first digits) of the auth's timestamp under HMAC-SHA256(id and
     * service id, label), each digit added to the secret's.
     */
    private static String expectedCode(Auth auth, String label, String secret) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec((auth.getId() + SERVICE).getBytes(StandardCharsets.ISO_8859_1), "HmacSHA256"));
        byte[] key = mac.doFinal(label.getBytes(StandardCharsets.ISO_8859_1));
        String otp = hotp(key, AUTH_TIME).substring(0, secret.length());
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < secret.length(); i++) {
            code.append((secret.charAt(i) - '0' + otp.charAt(i) - '0') % 10);
        }
        return code.toString();
    }

    /** RFC 4226 HOTP with 8 digits. */
    private static String hotp(byte[] key, long counter) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key, "HmacSHA1"));
        byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(counter).array());
        int offset = hash[hash.length - 1] & 0xf;
        int binary = ByteBuffer.wrap(hash, offset, 4).getInt() & 0x7fffffff;
        return String.format("%08d", binary % 100000000);
    }

    private static EntryProtos.EntryPayload notification(long id, String title) throws Exception {
        byte[] content = new NotificationProtos.Notification(title, "text", Collections.emptyList(), 0).toByteArray();
        return message(id, id * 1000, content);
    }

    private static byte[] uuid(long id) {
        return ByteBuffer.allocate(16).putLong(0).putLong(id).array();
    }

    private static ForwardSyncProtos.ForwardSyncUpdate update(List<Long> added, List<Long> removed) {
        ForwardSyncProtos.ForwardSyncUpdate.Builder builder = ForwardSyncProtos.ForwardSyncUpdate.newBuilder()
                .setType(ForwardSyncProtos.ForwardSyncType.USER_NOTIFICATION);
        for (long id : added) {
            builder.addAdded(ForwardSyncProtos.ForwardSyncUuid.newBuilder().setValue(ByteString.copyFrom(uuid(id))).build());
        }
        for (long id : removed) {
            builder.addRemoved(ForwardSyncProtos.ForwardSyncUuid.newBuilder().setValue(ByteString.copyFrom(uuid(id))).build());
        }
        return builder.build();
    }
}
