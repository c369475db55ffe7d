package com.fensatia.sdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.fensatia.sdk.Error;
import com.fensatia.sdk.internal.EntryProtos.EntryModel;
import com.fensatia.sdk.internal.EntryProtos.EntryPayload;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The SDK's offline answers and forward sync at the first commit's classes, without the SDK's
 * start (TransaktSDK.init stops at its keystore, see TransaktSDKTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DomainJobsTest {
    private static final String SERVICE = "service-2";
    private static final long AUTH_TIME = 1700000000L;

    @Test
    public void anOfflineAnswerIsTheAuthsCodeAddedToTheSecretPaddedToSixDigits() throws Exception {
        CallToActionSpec spec = new CallToActionSpec();
        spec.id = "auth-1";
        spec.key = "";
        spec.timestamp = AUTH_TIME;
        ButtonSpec sign = new ButtonSpec();
        sign.label = "Sign";
        sign.role = "positive";
        spec.content.buttons = new ButtonSpec[] {sign};
        CallToActionType auth = new CallToActionType(spec, key -> {
            ActionProvider.Action action = new ActionProvider.Action();
            action.service.id = SERVICE;
            return action;
        }, "key-1");
        auth.getButtons().get(0).select();

        AuthSecretTransformer answer = new AuthSecretTransformer(ServiceIdEncoder.UTF8, auth);
        assertEquals(expectedCode("000000"), answer.transform(""));
        assertEquals(expectedCode("012300"), answer.transform("0123"));
    }

    @Test
    public void aForwardSyncUpdateWaitsForItsEntriesAndAFailedResultAsksForAResync() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        SmartMessageStore store = new SmartMessageStore(new SqlEntryStore(db),
                new SmartMessageStatusResolver(new InteractionCache(new InteractionDatabase(db))));
        store.save(Arrays.asList(entry(1), entry(2)));
        List<Object> sent = new ArrayList<>();
        List<ForwardSyncStateUpdate> updates = new ArrayList<>();
        DefaultForwardSyncHandler sync = new DefaultForwardSyncHandler(new ForwardSyncSession(store, EntryModel.USER_NOTIFICATION, SERVICE),
                new MessageListener() {
                    @Override
                    public void onCheckMessage(ForwardSyncProtos.ForwardSyncStateRequest message) {
                        sent.add(message);
                    }

                    @Override
                    public void onSyncMessage(ForwardSyncProtos.ForwardSyncResyncRequest message) {
                        sent.add(message);
                    }
                }, new ForwardSyncStateSynchronizer(store, EntryModel.USER_NOTIFICATION, SERVICE, new PayloadSyncListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Error error) {
                    }

                    @Override
                    public void onComplete(List<EntryPayload> storedPayloads) {
                    }

                    @Override
                    public void onUpdate(ForwardSyncStateUpdate state) {
                        updates.add(state);
                    }
                }));

        // An added entry the device does not hold yet keeps the sync waiting: no state request.
        sync.onUpdate(update(3, 0));
        assertEquals(2, updates.get(0).getAdded().size());
        assertTrue(sent.isEmpty());

        // Its payload arrives; the next update removes an entry and completes the state.
        store.save(Arrays.asList(entry(3)));
        sync.onUpdate(update(2, 1));
        assertEquals(Arrays.asList(entry(1).getPayload()), updates.get(1).getRemoved());
        assertEquals(2, store.getPayloads(EntryModel.USER_NOTIFICATION, SERVICE).size());
        assertTrue(sent.get(0) instanceof ForwardSyncProtos.ForwardSyncStateRequest);

        sync.onResult(ForwardSyncProtos.ForwardSyncResult.newBuilder().setStatus(ForwardSyncProtos.ForwardSyncResult.Status.FAILED).build());
        assertEquals(2, ((ForwardSyncProtos.ForwardSyncResyncRequest) sent.get(1)).getEntriesList().size());

        // An added entry removed again before its payload came keeps the sync waiting no longer.
        sync.onUpdate(update(4, 0));
        sync.onUpdate(update(2, 4));
        assertEquals(3, sent.size());
        assertTrue(sent.get(2) instanceof ForwardSyncProtos.ForwardSyncStateRequest);
        db.close();
    }

    private static ForwardSyncStoreEntry entry(long id) {
        return new ForwardSyncStoreEntry(EntryPayload.newBuilder().setIdentifier(ByteString.copyFrom(uuid(id))).setTime(id * 1000)
                .setContent(ByteString.copyFrom(new byte[] {1})).build(), EntryModel.USER_NOTIFICATION, SERVICE);
    }

    private static byte[] uuid(long id) {
        return ByteBuffer.allocate(16).putLong(0).putLong(id).array();
    }

    private static ForwardSyncProtos.ForwardSyncUpdate update(long added, long removed) {
        ForwardSyncProtos.ForwardSyncUpdate.Builder builder = ForwardSyncProtos.ForwardSyncUpdate.newBuilder()
                .setType(ForwardSyncProtos.ForwardSyncType.USER_NOTIFICATION)
                .addAdded(ForwardSyncProtos.ForwardSyncUuid.newBuilder().setValue(ByteString.copyFrom(uuid(added))).build());
        if (removed > 0) {
            builder.addRemoved(ForwardSyncProtos.ForwardSyncUuid.newBuilder().setValue(ByteString.copyFrom(uuid(removed))).build());
        }
        return builder.build();
    }

    /**
     * The OATH code (RFC 4226, first digits) of the auth's timestamp under HMAC-SHA256(id and
     * service id, the button's label), each digit added to the secret's.
     */
    private static String expectedCode(String secret) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(("auth-1" + SERVICE).getBytes(StandardCharsets.ISO_8859_1), "HmacSHA256"));
        Mac hotp = Mac.getInstance("HmacSHA1");
        hotp.init(new SecretKeySpec(mac.doFinal("Sign".getBytes(StandardCharsets.ISO_8859_1)), "HmacSHA1"));
        byte[] hash = hotp.doFinal(ByteBuffer.allocate(8).putLong(AUTH_TIME).array());
        int offset = hash[hash.length - 1] & 0xf;
        String otp = String.format("%08d", (ByteBuffer.wrap(hash, offset, 4).getInt() & 0x7fffffff) % 100000000);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < secret.length(); i++) {
            code.append((secret.charAt(i) - '0' + otp.charAt(i) - '0') % 10);
        }
        return code.toString();
    }

    @Test
    public void aCallToActionWithANeutralButNoNegativeOptionKeepsTheNeutralOneAndNoEmptySlot() {
        List<CallToActionSpec> heard = new ArrayList<>();
        SuccessListener listener = (SuccessListener) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SuccessListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onSize")) {
                        heard.add((CallToActionSpec) args[0]);
                    }
                    return null;
                });
        java.util.Vector<Object> event = new java.util.Vector<>(Arrays.asList(12708, "auth-2", AUTH_TIME, "", "Pay", "Pay 10",
                new java.util.Vector<>(Arrays.asList("Accept", 0)), new java.util.Vector<>(),
                new java.util.Vector<>(Arrays.asList("Later", 0)), "", "", "", new java.util.Vector<>()));

        assertTrue(BinaryEventDispatcher.valueOf(listener, event));

        ButtonSpec[] buttons = heard.get(0).content.buttons;
        assertEquals(2, buttons.length);
        assertEquals("positive", buttons[0].role);
        assertEquals("neutral", buttons[1].role);
        assertEquals("Later", buttons[1].label);
        CallToActionType auth = new CallToActionType(heard.get(0), key -> new ActionProvider.Action(), "key-1");
        assertEquals(2, auth.getButtons().size());
    }
}
