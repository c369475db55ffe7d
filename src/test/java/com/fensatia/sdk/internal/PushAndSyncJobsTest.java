package com.fensatia.sdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.fensatia.sdk.Error;
import com.fensatia.sdk.Service;
import com.fensatia.sdk.internal.EntryProtos.EntryModel;
import com.fensatia.sdk.internal.EntryProtos.EntryPayload;
import com.fensatia.sdk.push.config.PushConfig;
import com.fensatia.sdk.push.config.PushConfigType;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The push config holder over the first commit's legacy push config, and the hash-based model sync.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushAndSyncJobsTest {
    private final Service service = (Service) Proxy.newProxyInstance(Service.class.getClassLoader(),
            new Class<?>[] {Service.class}, (proxy, method, args) -> "sender-1");

    @Test
    public void theHolderReadsAConfiguredSourceAndKeepsAnUpdateOtherwise() {
        String[] token = {""};
        int[] persisted = {0};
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
        PushConfigHolder holder = new PushConfigHolder(source, new PushConfigUpdater() {
            @Override
            public void update(PushConfigCallback callback) {
            }

            @Override
            public void persist() {
                persisted[0]++;
            }
        });

        // No legacy token: the app's update is kept and handed on to persist.
        assertNull(holder.getPushConfig().getToken());
        holder.updatePushConfig(new PushConfigImpl("app-token", "s", PushConfigType.FIREBASE_CLOUD_MESSAGING));
        assertEquals("app-token", holder.getPushConfig().getToken());
        assertEquals(1, persisted[0]);

        // Once the source has a token, every read is the source's.
        token[0] = "legacy-token";
        assertEquals("legacy-token", holder.getPushConfig().getToken());
        assertEquals("sender-1", holder.getPushConfig().getSenderId());
    }

    @Test
    public void aRefreshHandsTheServicesPushConfigOrItsErrorToTheCallback() throws Exception {
        JSONObject[] answer = {new JSONObject().put("token", "t-1").put("sender_id", "s-1")};
        List<Object> heard = new ArrayList<>();
        PushConfigRefresher refresher = new PushConfigRefresher(new GatewayConnection() {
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
                callback.invoke(answer[0], answer[0] == null ? Error.SDK_DISCONNECTED : null);
            }
        });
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
    public void aModelSyncSendsTheHashOfItsIdsAndAppliesTheGatewaysCommands() throws Exception {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        ServicePayloadStore store = new ServicePayloadStore(new SmartMessageStore(new SqlEntryStore(db),
                new SmartMessageStatusResolver(new InteractionCache(new InteractionDatabase(db)))), EntryModel.CALL_TO_ACTION, service);
        store.add(List.of(payload(2)));
        List<ForwardSyncProtos.ForwardSyncStateRequest> sent = new ArrayList<>();
        List<String> heard = new ArrayList<>();
        SyncStateHolder state = new SyncStateHolder();
        DefaultSynchronizer synchronizer = new DefaultSynchronizer(
                new ClientIdProvider(store, new DigestCalculator(store, MessageDigest.getInstance("SHA-256"))),
                new MessageListener() {
                    @Override
                    public void onCheckMessage(ForwardSyncProtos.ForwardSyncStateRequest message) {
                        sent.add(message);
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

        sync.sync();
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(uuid(2));
        assertEquals(Base64.encodeToString(hash, 10), sent.get(0).getContext());

        // A command with changes starts a sync (no state request meanwhile); an empty one ends it.
        synchronizer.handle(command(payload(3)));
        sync.sync();
        synchronizer.handle(command());
        assertEquals(List.of("start", "update 1", "complete 2"), heard);
        assertEquals(1, sent.size());
        assertEquals(2, store.getIds().size());
        assertTrue(state.currentState() == ForwardSyncState.SYNCED);
        db.close();
    }

    private static SyncProtos.SyncMessage command(EntryPayload... added) {
        return SyncProtos.SyncMessage.newBuilder().setCommand(SyncProtos.SyncCommand.newBuilder()
                .setAddCommand(SyncProtos.ItemsCommand.newBuilder().addAllItems(List.of(added)))).build();
    }

    private static EntryPayload payload(long id) {
        return EntryPayload.newBuilder().setIdentifier(ByteString.copyFrom(uuid(id))).setTime(id)
                .setId(ByteString.copyFrom(new byte[] {1})).build();
    }

    private static byte[] uuid(long id) {
        return ByteBuffer.allocate(16).putLong(0).putLong(id).array();
    }
}
