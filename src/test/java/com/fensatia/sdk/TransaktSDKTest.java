package com.fensatia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.Base64;

import ch.clx.map.app.TestMapApplication;

import com.fensatia.sdk.callback.ConnectCallback;
import com.fensatia.sdk.callback.OtpCallback;
import com.fensatia.sdk.callback.TrustTokenCallback;
import com.fensatia.sdk.internal.ByteString;
import com.fensatia.sdk.internal.DatabaseServiceStore;
import com.fensatia.sdk.internal.EntryProtos;
import com.fensatia.sdk.internal.ForwardSyncStoreEntry;
import com.fensatia.sdk.internal.NotificationProtos;
import com.fensatia.sdk.internal.OtpState;
import com.fensatia.sdk.internal.SdkCore;
import com.fensatia.sdk.listener.ConnectionListener;
import com.fensatia.sdk.push.PushMessage;
import com.fensatia.sdk.push.PushMessageServiceCallback;
import com.fensatia.sdk.push.PushMessageServiceResult;
import com.fensatia.sdk.push.config.PushConfig;
import com.fensatia.sdk.push.config.PushConfigService;
import com.fensatia.sdk.push.config.PushConfigType;
import com.fensatia.sdk.smartmessage.SmartMessageStatus;
import com.fensatia.sdk.usernotifications.UserNotification;
import com.fensatia.sdk.usernotifications.UserNotificationService;
import com.fensatia.sdk.usernotifications.UserNotificationServiceCallback;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The SDK's jobs that need no gateway, through TransaktSDK as the app calls it. Service data that
 * the gateway would provision (signup, forward sync) is put into the SDK's store first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMapApplication.class)
public class TransaktSDKTest {
    private static final String SERVICE = "service-1";

    private Application app;
    private TransaktSDK sdk;

    @Before
    public void setUp() throws Exception {
        // The app's start has initialised the SDK on this test's application.
        app = RuntimeEnvironment.getApplication();
        sdk = TransaktSDK.get();
    }

    @Test
    public void initAtAppStartKeepsOneInstanceAndSealsItsDatabaseKey() {
        assertSame(sdk, TransaktSDK.init(app));
        assertSame(sdk, TransaktSDK.get());
        assertNull(sdk.getConnectionContext());
        assertTrue(sdk.getRegisteredServices().isEmpty());
        // The database key is stored sealed with the device-bound key, never in the clear.
        String sealed = app.getSharedPreferences("transakt_keystore", Context.MODE_PRIVATE).getString("database/key", null);
        assertNotNull(sealed);
        assertTrue(Base64.decode(sealed, Base64.NO_WRAP).length > 32);
        assertEquals(Info.OsPrivilege.DEFAULT, TransaktSDK.getInfo().getOsPrivilege());
    }

    @Test
    public void restartReadsWhatTheLastRunStored() throws Exception {
        register();
        String key = app.getSharedPreferences("transakt_keystore", Context.MODE_PRIVATE).getString("database/key", null);
        sdk = restart();
        assertEquals(key, app.getSharedPreferences("transakt_keystore", Context.MODE_PRIVATE).getString("database/key", null));
        assertTrue(sdk.getService(SERVICE).isRegistered());
        assertEquals("Bank", sdk.getService(SERVICE).getName());
    }

    @Test
    public void entriesOfTheOldKeystoreMoveUnderTheDeviceKeyAtInit() throws Exception {
        // An entry sealed with the legacy all-zero key under the old "Keystore" name.
        byte[] secret = "entry".getBytes();
        String sealed = Base64.encodeToString(new com.fensatia.sdk.internal.Button(new byte[16]).encode(secret), Base64.NO_WRAP);
        android.content.SharedPreferences keystore = app.getSharedPreferences("transakt_keystore", Context.MODE_PRIVATE);
        keystore.edit().putString("Keystore/alias", sealed).commit();

        restart();
        assertNull(keystore.getString("Keystore/alias", null));
        byte[] moved = Base64.decode(keystore.getString("BoundKeystore/alias", null), Base64.NO_WRAP);
        assertEquals("entry", new String(new com.fensatia.sdk.internal.SealedCipher(java.security.MessageDigest.getInstance("SHA-256")
                .digest(com.fensatia.sdk.internal.DeviceKeyMaterial.read(app))).decode(moved)));
    }

    @Test
    public void connectWithoutGatewayTellsCallbackAndListeners() {
        List<ConnectionContext> disconnects = new ArrayList<>();
        sdk.addListener(new ConnectionListener() {
            @Override
            public void onConnected(ConnectionContext context) {
                fail("no gateway to connect to");
            }

            @Override
            public void onDisconnected(ConnectionContext context) {
                disconnects.add(context);
            }
        });
        AtomicReference<com.fensatia.sdk.Error> error = new AtomicReference<>();
        sdk.connect(new ConnectCallback() {
            @Override
            public void onSuccess() {
                fail("no gateway to connect to");
            }

            @Override
            public void onError(com.fensatia.sdk.Error e) {
                error.set(e);
            }
        });
        await(() -> error.get() != null);
        assertEquals(com.fensatia.sdk.Error.CONNECTION_FAILED, error.get());
        assertEquals(ConnectionContext.Event.SERVER_TIMEOUT, disconnects.get(0).getEvent());
        assertEquals(ConnectionContext.Action.NO_ACTION, disconnects.get(0).getAction());
        assertTrue(!sdk.isConnected());

        sdk.disconnect();
        await(() -> disconnects.size() == 2);
        assertEquals(ConnectionContext.Event.DISCONNECT_CALLED, disconnects.get(1).getEvent());
    }

    @Test
    public void connectWithoutDataNetworkReportsNoData() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(connectivity).clearAllNetworks();
        // A second attempt within the reconnect delay waits; this one is the first.
        AtomicReference<com.fensatia.sdk.Error> error = new AtomicReference<>();
        sdk.connect(new ConnectCallback() {
            @Override
            public void onSuccess() {
                fail();
            }

            @Override
            public void onError(com.fensatia.sdk.Error e) {
                error.set(e);
            }
        });
        await(() -> error.get() != null);
        assertEquals(com.fensatia.sdk.Error.SDK_NO_DATA, error.get());
    }

    @Test
    public void userNotificationsAreReadFromLocalStorageNewestFirst() throws Exception {
        UserNotificationServiceCallbackResult result = userNotificationService();
        assertEquals(com.fensatia.sdk.Error.SERVICE_UNREGISTERED, result.error);

        register();
        save(SERVICE, EntryProtos.EntryModel.USER_NOTIFICATION, payload(1, 1000L, "Older", "a"));
        save(SERVICE, EntryProtos.EntryModel.USER_NOTIFICATION, payload(2, 2000L, "Newer", "b"));
        save(SERVICE, EntryProtos.EntryModel.CALL_TO_ACTION, payload(3, 3000L, "Not a notification", "c"));

        result = userNotificationService();
        List<UserNotification> notifications = result.service.getUserNotifications();
        assertEquals(2, notifications.size());
        UserNotification newer = notifications.get(0);
        assertEquals("Newer", newer.getTitle());
        assertEquals("text b", newer.getText());
        assertEquals(2000L, newer.getCreationTimestamp());
        assertEquals("b", newer.getNameValues().get(0).getValue());
        assertEquals(new UUID(0, 2).toString(), newer.getId());
        assertEquals(SmartMessageStatus.UNREAD, newer.getSmartMessageStatus());

        result.service.markAsRead(newer);
        assertEquals(SmartMessageStatus.READ, userNotificationService().service.getUserNotifications().get(0).getSmartMessageStatus());
        assertEquals(SmartMessageStatus.UNREAD, userNotificationService().service.getUserNotifications().get(1).getSmartMessageStatus());
    }

    @Test
    public void pushConfigUpdateIsStoredAndKeptForTheGateway() {
        PushConfigService service = sdk.getPushConfigService();
        PushConfig initial = service.getPushConfig();
        assertNull(initial.getToken());

        service.updatePushConfig(initial.setPushConfigType(PushConfigType.FIREBASE_CLOUD_MESSAGING)
                .setToken("fcm-token").setSenderId("1234"));
        PushConfig stored = sdk.getPushConfigService().getPushConfig();
        assertEquals("fcm-token", stored.getToken());
        assertEquals("1234", stored.getSenderId());
        assertTrue(app.getSharedPreferences("transakt_push", Context.MODE_PRIVATE).getBoolean("pending", false));

        try {
            service.updatePushConfig(service.getPushConfig().setToken(""));
            fail("a push config without a token is refused");
        } catch (IllegalArgumentException expected) {
            assertEquals("fcm-token", service.getPushConfig().getToken());
        }
    }

    @Test
    public void pushMessagesNotForTheSdkOrWithoutServiceKeyAreRefused() {
        Map<String, String> other = new HashMap<>();
        other.put("title", "not ours");
        assertEquals(com.fensatia.sdk.Error.UNRECOGNIZED_PUSH_MESSAGE, handle(other));

        Map<String, String> auth = new HashMap<>();
        auth.put("uuid", SERVICE);
        auth.put("encrypted_payload", "a.b.c.d.e");
        // The auth is sealed with the service's key, which the gateway provisions at signup.
        assertEquals(com.fensatia.sdk.Error.MALFORMED_PAYLOAD, handle(auth));
    }

    @Test
    public void otpIsGeneratedFromTheStoredSeedAndRefreshed() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        OtpCallback callback = new OtpCallback() {
            @Override
            public void onSuccess(Service service, Otp otp) {
                result.set(otp);
            }

            @Override
            public void onError(Service service, com.fensatia.sdk.Error error) {
                result.set(error);
            }
        };
        sdk.getService(SERVICE).getOtp(callback);
        await(() -> result.get() != null);
        assertEquals(com.fensatia.sdk.Error.SERVICE_UNREGISTERED, result.get());

        register();
        // RFC 4226 test key, HOTP (type 0) from counter 0, the first 6 of its 8 digits.
        store().getServiceCache().put(SERVICE, "otp", new OtpState.Record(0,
                "12345678901234567890".getBytes(), 0, 6, 0, false).encode());
        result.set(null);
        sdk.getService(SERVICE).getOtp(callback);
        await(() -> result.get() != null);
        Otp otp = (Otp) result.get();
        assertEquals("847552", otp.getValue());
        assertEquals("942870", otp.getValue());
        assertEquals("", otp.getValue("1234"));
    }

    @Test
    public void emCertAndTrustTokenOfARegisteredServiceWithoutGateway() throws Exception {
        Service service = sdk.getService(SERVICE);
        assertEquals("", service.getEmCert().getEmCertId());
        assertTrue(service.getEmCert().getCertificateChain().isEmpty());
        register();
        store().getCertificates().put(SERVICE, "emcert_id", "emcert-7".getBytes());
        assertEquals("emcert-7", sdk.getService(SERVICE).getEmCert().getEmCertId());
        assertTrue(sdk.getService(SERVICE).isRegistered());

        AtomicReference<com.fensatia.sdk.Error> error = new AtomicReference<>();
        service.getTrustToken(new TrustTokenCallback() {
            @Override
            public void onSuccess(Service service, TrustToken trustToken) {
                fail("the trust token comes from the gateway");
            }

            @Override
            public void onError(Service service, com.fensatia.sdk.Error e) {
                error.set(e);
            }
        });
        await(() -> error.get() != null);
        assertEquals(com.fensatia.sdk.Error.SDK_DISCONNECTED, error.get());
    }

    @Test
    public void answersAndOfflineCodesAreCheckedBeforeAnythingIsSent() {
        try {
            sdk.sendAuthAnswer(null, null);
            fail();
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("AuthAnswerCallback not set"));
        }
        try {
            sdk.getServiceForOfflineAuth("not a code");
            fail();
        } catch (InvalidQrCodeException expected) {
            assertEquals("Offline auth payload malformed", expected.getMessage());
        }
    }

    @Test
    public void offlineAuthCodeNamesItsService() throws Exception {
        // OfflineAuthPayload { string service_id = 1; }, Base64 URL-safe without wrapping.
        byte[] payload = new byte[2 + SERVICE.length()];
        payload[0] = 0x0a;
        payload[1] = (byte) SERVICE.length();
        System.arraycopy(SERVICE.getBytes(), 0, payload, 2, SERVICE.length());
        Service service = sdk.getServiceForOfflineAuth(Base64.encodeToString(payload, Base64.URL_SAFE | Base64.NO_WRAP));
        assertEquals(SERVICE, service.getServiceId());
    }

    private TransaktSDK restart() throws Exception {
        Field instance = TransaktSDK.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return TransaktSDK.init(app);
    }

    private com.fensatia.sdk.Error handle(Map<String, String> data) {
        AtomicReference<com.fensatia.sdk.Error> error = new AtomicReference<>();
        sdk.getPushMessageService().handle(new PushMessage(data), new PushMessageServiceCallback() {
            @Override
            public void onSuccess(PushMessageServiceResult result) {
                fail("push handled without a service key");
            }

            @Override
            public void onError(com.fensatia.sdk.Error e) {
                error.set(e);
            }
        });
        return error.get();
    }

    private static final class UserNotificationServiceCallbackResult {
        UserNotificationService service;
        com.fensatia.sdk.Error error;
    }

    private UserNotificationServiceCallbackResult userNotificationService() {
        UserNotificationServiceCallbackResult result = new UserNotificationServiceCallbackResult();
        sdk.getService(SERVICE).getUserNotificationService(new UserNotificationServiceCallback() {
            @Override
            public void onSuccess(Service service, UserNotificationService userNotificationService) {
                result.service = userNotificationService;
            }

            @Override
            public void onError(Service service, com.fensatia.sdk.Error error) {
                result.error = error;
            }
        });
        await(() -> result.service != null || result.error != null);
        return result;
    }

    /** The service record signup stores. */
    private void register() throws Exception {
        store().getServiceCache().put(SERVICE, "info",
                new JSONObject().put("name", "Bank").put("version", "1.2").toString().getBytes());
    }

    public static DatabaseServiceStore store() {
        return (DatabaseServiceStore) SdkCore.current.serviceStore;
    }

    private static EntryProtos.EntryPayload payload(long id, long timestamp, String title, String value) throws Exception {
        byte[] content = new NotificationProtos.Notification(title, "text " + value,
                Collections.singletonList(new NotificationProtos.NameValue("key", value)), timestamp + 5000).toByteArray();
        return message(id, timestamp, content);
    }

    /** A forward-synced message (its 16-byte id, time and content) as the gateway provisions it. */
    public static EntryProtos.EntryPayload message(long id, long timestamp, byte[] content) {
        return EntryProtos.EntryPayload.newBuilder().setIdentifier(ByteString.copyFrom(ByteBuffer.allocate(16).putLong(0).putLong(id).array()))
                .setTime(timestamp).setId(ByteString.copyFrom(content)).build();
    }

    /** Keeps a forward-synced message of the service in the SDK's store. */
    public static void save(String serviceId, EntryProtos.EntryModel model, EntryProtos.EntryPayload payload) {
        store().getAlerts().save(Collections.singletonList(new ForwardSyncStoreEntry(payload, model, serviceId)));
    }

    /** Lets the SDK's worker thread run and delivers what it posts to the main thread. */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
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
