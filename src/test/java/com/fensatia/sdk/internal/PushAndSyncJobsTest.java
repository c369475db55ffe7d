package com.fensatia.sdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.util.Base64;

import com.fensatia.sdk.Error;
import com.fensatia.sdk.callback.ConnectCallback;
import com.fensatia.sdk.internal.EntryProtos.EntryModel;
import com.fensatia.sdk.internal.EntryProtos.EntryPayload;
import com.fensatia.sdk.push.config.PushConfig;
import com.fensatia.sdk.push.config.PushConfigType;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The push config holder, its refresh, the push answer and the hash-based model sync.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushAndSyncJobsTest {
    private final com.fensatia.sdk.Service service = (com.fensatia.sdk.Service) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {com.fensatia.sdk.Service.class}, (proxy, method, args) -> "sender-1");

    @Test
    public void holderReadsAConfiguredSourceElseKeepsTheUpdate() throws Exception {
        String[] token = {""};
        LegacyPushConfig source = new LegacyPushConfig(service, new LegacyTokenProvider() {
            @Override
            public String readToken() {
                return token[0];
            }

            @Override
            public String fetchToken() {
                return token[0];
            }
        }, new FirebasePushConfigTypeProvider());
        List<Object> sent = new ArrayList<>();
        PushConfigHolder holder = new PushConfigHolder(source, new PushConfigRefresher(gateway(sent, new JSONObject[1])));

        // No legacy token: the app's update is kept and persisted (a push_config request).
        assertNull(holder.getPushConfig().getToken());
        holder.updatePushConfig(new PushConfigImpl("app-token", "s", PushConfigType.FIREBASE_CLOUD_MESSAGING));
        assertEquals("app-token", holder.getPushConfig().getToken());
        assertEquals("push_config", sent.get(0));

        // Once the source has a token, every read is the source's.
        token[0] = "legacy-token";
        assertEquals("legacy-token", holder.getPushConfig().getToken());
        assertEquals("sender-1", holder.getPushConfig().getSenderId());
    }

    @Test
    public void refreshHandsOnTheConfigOrTheError() throws Exception {
        JSONObject[] answer = {new JSONObject().put("token", "t-1").put("sender_id", "s-1")};
        List<Object> heard = new ArrayList<>();
        PushConfigRefresher refresher = new PushConfigRefresher(gateway(new ArrayList<>(), answer));
        PushConfigCallback callback = new PushConfigCallback() {
            @Override
            public void onSuccess(PushConfig config) {
                heard.add(config.getSenderId() + " " + config.getToken());
            }

            @Override
            public void onError(Error error) {
                heard.add(error);
            }
        };
        refresher.update(callback);
        answer[0] = null;
        refresher.update(callback);
        assertEquals(List.of("s-1 t-1", Error.SDK_DISCONNECTED), heard);
    }

    @Test
    public void pushAnswerGoesOutWhenConnectedSignedByTheEmCert() throws Exception {
        List<Object> sent = new ArrayList<>();
        boolean[] up = {false};
        GatewayConnection connection = gateway(sent, new JSONObject[] {new JSONObject()});
        Service user = CryptoTest.userCertificate(new AuthCategory$Companion());
        DefaultPushAnswerSender sender = new DefaultPushAnswerSender(new ChallengeResolver(RuntimeEnvironment.getApplication(),
                Looper.getMainLooper(), null), user, id -> connection, new ConnectionController() {
            @Override
            public void connect(ConnectCallback callback) {
                if (up[0]) {
                    callback.onSuccess();
                } else {
                    callback.onError(Error.CONNECTION_FAILED);
                }
            }

            @Override
            public void disconnect() {
            }

            @Override
            public boolean isConnected() {
                return up[0];
            }
        });
        PushAnswerDto answer = new PushAnswerDto("push-1", "yes", null, Map.of(), Map.of("q", Map.of()), 100);

        sender.sendAnswer(answer, "rbs");
        assertTrue(sent.isEmpty());
        up[0] = true;
        sender.sendAnswer(answer, "rbs");
        JSONObject body = (JSONObject) sent.get(1);
        JSONObject data = new JSONObject(body.getString("data"));
        assertEquals("push_answer push-1", sent.get(0) + " " + data.getString("push_id"));
        assertEquals(user.getCertificate().serialNumber.toString(16), data.getString("certificate_id"));
        assertTrue(data.getJSONObject("sg_results").has("q"));
        assertTrue(CryptoTest.signedByUser(body.getString("data").getBytes(StandardCharsets.UTF_8),
                java.util.Base64.getUrlDecoder().decode(body.getString("signature"))));
    }

    @Test
    public void modelSyncSendsItsHashAndAppliesCommands() throws Exception {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        ServicePayloadStore store = new ServicePayloadStore(new SmartMessageStore(new SqlEntryStore(db),
                new SmartMessageStatusResolver(new InteractionCache(new InteractionDatabase(db)))), EntryModel.CALL_TO_ACTION, service);
        store.add(List.of(payload(2)));
        List<String> heard = new ArrayList<>();
        SyncStateHolder state = new SyncStateHolder();
        DefaultSynchronizer synchronizer = new DefaultSynchronizer(
                new ClientIdProvider(store, new DigestCalculator(store, MessageDigest.getInstance("SHA-256"))),
                new MessageListener() {
                    @Override
                    public void onCheckMessage(ForwardSyncProtos.ForwardSyncStateRequest message) {
                        heard.add(message.getContext());
                    }

                    @Override
                    public void onSyncMessage(ForwardSyncProtos.ForwardSyncResyncRequest message) {
                    }
                }, new SyncStateHandler(state, store, new PayloadSyncListener() {
                    @Override
                    public void onStart() {
                        heard.add("start");
                    }

                    @Override
                    public void onError(Error error) {
                    }

                    @Override
                    public void onComplete(List<EntryPayload> storedPayloads) {
                        heard.add("complete " + storedPayloads.size());
                    }

                    @Override
                    public void onUpdate(ForwardSyncStateUpdate update) {
                        heard.add("update " + update.getAdded().size());
                    }
                }));
        DefaultModelSync sync = new DefaultModelSync(state, new SyncRunner(synchronizer), EntryModel.CALL_TO_ACTION);

        // A command with changes starts a sync (no state request meanwhile); an empty one ends it.
        sync.sync();
        synchronizer.handle(command(payload(3)));
        sync.sync();
        synchronizer.handle(command());
        String hash = Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(uuid(2)), 10);
        assertEquals(List.of(hash, "start", "update 1", "complete 2"), heard);
        db.close();
    }

    private static GatewayConnection gateway(List<Object> sent, JSONObject[] answer) {
        return new GatewayConnection() {
            @Override
            public boolean isEnabled() {
                return true;
            }

            @Override
            public TaskChain tasks() {
                return new TaskChain(Runnable::run);
            }

            @Override
            public void request(String name, JSONObject body, Function2<? super JSONObject, ? super Error, Unit> callback) {
                sent.addAll(List.of(name, body));
                callback.invoke(answer[0], answer[0] == null ? Error.SDK_DISCONNECTED : null);
            }
        };
    }

    private static SyncProtos.SyncMessage command(EntryPayload... added) {
        return SyncProtos.SyncMessage.newBuilder().setCommand(SyncProtos.SyncCommand.newBuilder()
                .setAddCommand(SyncProtos.ItemsCommand.newBuilder().addAllItems(List.of(added)))).build();
    }

    private static EntryPayload payload(long id) {
        return EntryPayload.newBuilder().setIdentifier(ByteString.copyFrom(uuid(id))).setTime(id)
                .setContent(ByteString.copyFrom(new byte[] {1})).build();
    }

    private static byte[] uuid(long id) {
        return ByteBuffer.allocate(16).putLong(0).putLong(id).array();
    }
}
